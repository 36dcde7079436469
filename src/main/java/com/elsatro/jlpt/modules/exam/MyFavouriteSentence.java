/*
 * Shows the user's saved sentences in a list that can be re-sorted by a chosen label, played as
 * looping audio clips, or switched into a selection mode for batch deletion. Sentences are read
 * from the local database on an io thread and handed to SentenceAdapter on the main thread. The
 * activity is the click, long-click and checkbox listener for every row, so row views carry their
 * bean, checkbox or play button in their tags for onClick to dispatch on. Playback goes through
 * the controller returned by getSpeedPlayer, which keeps the playing bean as its current item and
 * the row's play button in slot 0; the playback callbacks pause at a sentence's end time, seek
 * back to its start and reset the button icon. While the mode button is on, a highlight reset
 * posts ScrollToPositionRunnable, which scrolls to the next row and then has
 * ScrollHighlightRunnable start that row's clip.
 */
package com.elsatro.jlpt.modules.exam;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.SentenceShowBean;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import com.elsatro.jlpt.widget.CustomLayoutDialog;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActionSheet;
import unnamed.AppFileUtils;
import unnamed.BackgroundExecutor;
import unnamed.DownloadListener2;
import unnamed.ErrorConsumer;
import unnamed.FileUtils;
import unnamed.HeaderFooterAdapter;
import unnamed.JlptLevels;
import unnamed.NetworkUtils;
import unnamed.ProgressDialogHelper;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TimeHelper;
import unnamed.TipOverlay;
import unnamed.ToastManager;

public class MyFavouriteSentence extends BaseActivity
        implements View.OnClickListener, AudioPlaybackController.PlaybackListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
    public SentenceAdapter adapter;
    public RecyclerView recyclerView;
    public TextView sortButton;
    public View sortPanel;
    public TextView selectAllButton;
    public TextView modeButton;
    public TextView deleteButton;
    public TextView selectToggleView;
    public View emptyLayout;
    public TextView emptyTextView;
    /**
     * Read from the app resources once, when the class loads; the sort button's Integer tag holds
     * the index of the chosen label, and index 0 is the sort used for the first load.
     */
    public static final String[] sortLabels = App.getInstance().getResources().getStringArray(R.array.sentence_sort_labels);
    public AudioPlaybackController player;
    /**
     * Year of the audio file last set as the player's source; null makes the next
     * startSentencePlayback set a new source, and getSpeedPlayer clears it whenever it fetches a
     * player.
     */
    public String currentYear;
    /**
     * End position of the sentence being played, compared with progress in onSegmentStart; a value
     * of 0 or less never triggers the pause.
     */
    public int endTime;
    public boolean hasSentenceSelected;

    private void initViews() {
        findViewById(R.id.action_back).setOnClickListener(this);
        selectAllButton = findViewById(R.id.action_select_all);
        selectAllButton.setOnClickListener(this);
        // Starts selected to match the adapter's showContent, which is true at first; the
        // action_select_all case keeps the two in step from then on.
        selectAllButton.setSelected(true);
        modeButton = findViewById(R.id.action_show_content);
        modeButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.action_delete);
        deleteButton.setOnClickListener(this);
        selectToggleView = findViewById(R.id.action_check_uncheck_all);
        selectToggleView.setOnClickListener(this);
        sortPanel = findViewById(R.id.layout_sort_panel);
        sortButton = findViewById(R.id.cb_sort);
        sortButton.setOnClickListener(this);
        sortButton.setText(R.string.action_sort_by_time);
        TextStyler.applyTextStyle(sortButton, 8, 14, 1, 2);
        sortButton.setPadding(ScreenMetrics.getInstance().dpToPx(10.0F), 0, 0, 0);
        sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_arrow_down_small, 0);
        // Index into sortLabels of the current sort; onItemSelected compares against it and
        // resetSort and deleteSelected unbox it back to an int.
        sortButton.setTag(Integer.valueOf(0));
        TextView topRightView = findViewById(R.id.textview_right);
        topRightView.setText(R.string.action_my_sentence);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The activity passes itself for all three listeners, so every row event arrives in
        // onClick, onLongClick or onCheckedChanged below.
        this.adapter = new SentenceAdapter(this,this,this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows a tap-dismissable overlay, queries the sentences for the given source on an io thread
     * and delivers them on the main thread. A non-empty result replaces the adapter's rows and
     * hides the empty view; a null or empty result shows the empty message and leaves selection
     * mode. On error the overlay is removed and a toast shows the exception message.
     */
    private void loadSentences(String source) {
        TipOverlay.getInstance().showWithTapDismiss(this, true);
        addDisposable(Flowable.just(source)
                .map(new Function<String, ArrayList<SentenceShowBean>>() {
                    @Override
                    public ArrayList<SentenceShowBean> apply(String source) {
                        return DatabaseUtils.getInstance().getSentencesBySource(source);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<SentenceShowBean>>() {
                    @Override
                    public void accept(ArrayList<SentenceShowBean> beans) {
                        TipOverlay.getInstance().removeImmediately();
                        if (beans != null && beans.size() > 0) {
                            // The overlay is removed before this check, so it does not stay up
                            // when the activity has stopped running.
                            if (!MyFavouriteSentence.this.isActivityRunning()) return;
                            adapter.setItems(beans);
                            hideEmptyView();
                        } else {
                            showEmptyMessage(getString(R.string.sentence_collection_is_empty));
                            // With no rows left, selection mode is left so the sort button shows
                            // its label again and the panel hides.
                            if (adapter.isEditMode()) resetSort();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().showErrorToast(getString(R.string.load_data_failed) + throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_list_for_listen_sentence);
        initViews();
        // Matches the tag 0 set on the sort button in initViews.
        loadSentences(sortLabels[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) player.disposeSession();
        // ActionSheet is a shared instance, so a sheet still showing is released here rather than
        // left tied to this activity.
        if (ActionSheet.getInstance().isShowing())
            ActionSheet.getInstance().release();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyFavouriteSentence.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(final View v) {
        // Shared by the toolbar buttons and every row view; the row cases read what they need from
        // the tapped view's tag.
        switch (v.getId()) {
            case R.id.action_back:
                onBackPressed();
                break;
            case R.id.action_show_content:
                // The toggle only flips when ensureVip passes; a non-null tag on this button is
                // what resetPlaybackHighlight checks before moving on to the next sentence.
                if(ensureVip()){
                    if(v.getTag()==null){
                        v.setSelected(true);
                        v.setTag(1);
                    }else{
                        v.setSelected(false);
                        v.setTag(null);
                    }
                }
                break;
            case R.id.action_select_all:
                // Despite its id, this flips whether rows show their sentence text; the button's
                // selected state mirrors the adapter's new showContent value.
                v.setSelected(adapter.toggleShowContent());
                break;
            case R.id.action_delete:
                // Playback is paused first only when the shared controller is in default mode.
                if (PlaybackController.isDefaultMode()&&getSpeedPlayer().isPlaying())getSpeedPlayer().pause();
                deleteSelected();
                break;
            case R.id.action_check_uncheck_all:
                // hasUnselected compares counts, so with 3 of 5 rows checked this selects all 5
                // and the label becomes uncheck all; a second tap then clears all.
                if (adapter.hasUnselected()) {
                    adapter.selectAll();
                    selectToggleView.setText(R.string.action_uncheck_all);
                } else {
                    adapter.deselectAll();
                    selectToggleView.setText(R.string.action_check_all);
                }
                updateDeleteButton();
                break;
            case R.id.action_sentence_option:
                // The more button's tag is the row's play button, set in SentenceViewHolder, so
                // tapping it acts as a tap on play.
                if (v.getTag() != null && v.getTag() instanceof ImageView) {
                    ((ImageView) v.getTag()).performClick();
                }
                break;
            case R.id.item_root:
                // In selection mode the row root is tagged with its checkbox; toggling it fires
                // onCheckedChanged, which updates the selection.
                if (v.getTag() != null && v.getTag() instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) v.getTag();
                    checkBox.toggle();
                }
                break;
            case R.id.item_action:
                if (v.getTag() != null && v.getTag() instanceof SentenceShowBean)
                    toggleSentencePlayback(v, (SentenceShowBean) v.getTag());
                break;
            case R.id.sentence_option:
                // The title view is tagged with its bean; playback is paused before opening
                // Listening at the question built from the bean's type, year, level suffix and
                // question numbers.
                if (v.getTag() != null && v.getTag() instanceof SentenceShowBean) {
                    if (getSpeedPlayer().isPlaying()) getSpeedPlayer().pause();
                    SentenceShowBean bean = (SentenceShowBean) v.getTag();
                    Listening.startFromSentence(this, AppFileUtils.formatKey(bean.getnType(), bean.getYear(),
                            JlptLevels.getLevelSuffix(bean.getnType()), bean.getBigQuestionNo(), bean.getQuestionNo()));
                }
                break;
            case R.id.cb_sort:
                // In selection mode the sort button shows the mode label instead of a sort, so
                // tapping it leaves selection mode.
                if (adapter.isEditMode()) {
                    if (PlaybackController.isDefaultMode()&&getSpeedPlayer().isPlaying()) getSpeedPlayer().pause();
                    resetSort();
                } else {
                    // The arrow points up while the sheet is open and onDismiss turns it back
                    // down.
                    sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_arrow_up_small, 0);
                    if (ActionSheet.getInstance().isShowing()) {
                        ActionSheet.getInstance().dismiss();
                    } else {
                        ActionSheet.getInstance().showItems(this, true, sortLabels).setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemSelected(int position) {
                                // v is the sort button, whose tag holds the current index;
                                // choosing the same index does nothing and keeps the sheet open.
                                // With tag 0 and a pick of 2, the list reloads for sortLabels[2],
                                // the button shows that label, the tag becomes 2 and the sheet
                                // hides.
                                if (position != (Integer) v.getTag()) {
                                    loadSentences(sortLabels[position]);
                                    sortButton.setText(sortLabels[position]);
                                    TextStyler.applyTextStyle(sortButton, 8, 14, 1, 2);
                                    v.setTag(position);
                                    ActionSheet.getInstance().hide();
                                }
                            }

                            @Override
                            public void onDismiss() {
                                sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_arrow_down_small, 0);
                            }
                        }).setStyle(514)
                                .showAt(v, Gravity.BOTTOM, Gravity.END);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (PlaybackController.isDefaultMode()&&getSpeedPlayer().isPlaying()) getSpeedPlayer().pause();
        if (adapter.toggleEditMode()) {
            showSelectionMode();
        } else {
            resetSort();
        }
        return true;
    }

    /**
     * The selection is cleared on each entry, so the delete button starts disabled and the toggle
     * offers check all; the sort arrow is removed.
     */
    private void showSelectionMode() {
        sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        sortButton.setText(R.string.action_selection_mode);
        TextStyler.applyTextStyle(sortButton, 8, 14, 1, 2);
        sortPanel.setVisibility(View.VISIBLE);
        adapter.clearSelection();
        selectToggleView.setText(R.string.action_check_all);
        deleteButton.setEnabled(false);
        deleteButton.setTextColor(getResources().getColor(R.color.colorMenu));
    }

    /**
     * Restores the arrow and the label of the sort held in the button's tag, hides the selection
     * panel and leaves edit mode, which rebinds rows only if the mode actually changed and rows
     * exist.
     */
    private void resetSort() {
        sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_arrow_down_small, 0);
        int position = (int) sortButton.getTag();
        sortButton.setText(sortLabels[position]);
        TextStyler.applyTextStyle(sortButton, 8, 14, 1, 2);
        sortPanel.setVisibility(View.GONE);
        adapter.setEditMode(false);
    }

    /**
     * The ViewStub is inflated on the first call and the message text is only set then; later
     * calls just make the layout visible again with its first text. The adapter is emptied so old
     * rows do not stay under the message.
     */
    private void showEmptyMessage(String message) {
        if (emptyLayout == null) {
            ViewStub stub = findViewById(R.id.empty_view_stub);
            emptyLayout = stub.inflate();
            emptyTextView = emptyLayout.findViewById(R.id.textview);
            emptyTextView.setText(message);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        if (adapter != null) adapter.setItems(new ArrayList<SentenceShowBean>());
    }

    private void hideEmptyView() {
        if (emptyLayout != null) emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // bindDataItem sets the tag to null around its own setChecked call, so programmatic checks
        // during binding are ignored here.
        if (buttonView.getTag() != null && buttonView.getTag() instanceof SentenceShowBean) {
            SentenceShowBean bean = (SentenceShowBean) buttonView.getTag();
            if (isChecked) {
                adapter.getSelected().add(bean);
            } else {
                adapter.getSelected().remove(bean);
            }
            // The delete button and the toggle label are refreshed on each change so they match
            // the selection count.
            updateDeleteButton();
            if (adapter.hasUnselected()) {
                selectToggleView.setText(R.string.action_check_all);
            } else {
                selectToggleView.setText(R.string.action_uncheck_all);
            }
        }
    }

    /**
     * Enabled and accent-coloured while at least one row is selected, disabled and menu-coloured
     * otherwise.
     */
    private void updateDeleteButton() {
        if (adapter.getSelectedCount() > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setTextColor(getResources().getColor(com.bytedance.gromore.R.color.colorAccent));
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(getResources().getColor(R.color.colorMenu));
        }
    }

    /**
     * Deletes the selected beans inside a database transaction on an io thread and reports true
     * only if each delete returned true. Once one delete fails, the short-circuit skips the delete
     * call for every remaining bean. On success the rows are removed from the adapter; when every
     * row was selected, removeSelected leaves them and the list is reloaded instead.
     */
    private void deleteSelected() {
        addDisposable(Flowable.just(adapter.getSelected())
                .map(new Function<ArrayList<SentenceShowBean>, Boolean>() {
                    @Override
                    public Boolean apply(ArrayList<SentenceShowBean> beans) {
                        boolean success = true;
                        DatabaseUtils.getInstance().beginTransaction();
                        for (SentenceShowBean bean : beans) {
                            if (!success || !DatabaseUtils.getInstance().deleteSentence(bean)) {
                                success = false;
                            }
                        }
                        DatabaseUtils.getInstance().endTransaction();
                        return success;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) {
                        if (success && MyFavouriteSentence.this.isActivityRunning()) {
                            if (adapter.removeSelected()) {
                                // Reached only when all rows were deleted; index 0 reloads with an
                                // empty source string and other indexes with their label.
                                int position = (int) sortButton.getTag();
                                if (position == 0) {
                                    loadSentences("");
                                } else {
                                    loadSentences(sortLabels[position]);
                                }
                            }
                        } else ToastManager.getInstance().showToast(getString(R.string.delete_sentence_failed));
                    }
                }, new ErrorConsumer()));
    }

    /**
     * Slot 0 of the player holds the play button of the playing row, and its icon is first reset
     * when another row's button was tapped. The same bean playing is paused, the same bean paused
     * is resumed, and a different or absent bean stops the current one and starts the new one. The
     * pause icon is set and the view stored only when startSentencePlayback returns true.
     */
    public final void toggleSentencePlayback(final View v, final SentenceShowBean bean) {
        if (getSpeedPlayer().getItemAt(0) != null) {
            View tagView = (View) getSpeedPlayer().getItemAt(0);
            if (tagView != null) {
                if (v != tagView)
                    ((ImageView) tagView).setImageResource(R.drawable.img_sentence_play);
            }
        }
        if (getSpeedPlayer().getCurrentItem() != null) {
            if (getSpeedPlayer().getCurrentItem().equals(bean)) {
                if (getSpeedPlayer().isPlaying()) {
                    // Clearing the current item before pausing means the next tap on this row goes
                    // through startSentencePlayback again rather than resuming.
                    getSpeedPlayer().setCurrentItem(null);
                    getSpeedPlayer().pause();
                    ((ImageView) v).setImageResource(R.drawable.img_sentence_play);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.img_sentence_pause);
                    getSpeedPlayer().setItemAt(0, v);
                    getSpeedPlayer().resume();
                }
            } else {
                if (getSpeedPlayer().isPlaying()) {
                    getSpeedPlayer().setCurrentItem(null);
                    getSpeedPlayer().pause();
                    ((ImageView) v).setImageResource(R.drawable.img_sentence_play);
                }
                // Returns false when the year's audio file is missing, so the icon stays on play
                // while the download runs.
                if (startSentencePlayback(bean, v)) {
                    ((ImageView) v).setImageResource(R.drawable.img_sentence_pause);
                    getSpeedPlayer().setItemAt(0, v);
                }
            }
        } else {
            if (startSentencePlayback(bean, v)) {
                ((ImageView) v).setImageResource(R.drawable.img_sentence_pause);
                getSpeedPlayer().setItemAt(0, v);
            }
        }
    }

    /**
     * For a bean, records its end time and, when its year differs from currentYear, points the
     * player at that year's audio with looping, a 500 progress interval and this activity as
     * listener; the same year only seeks to the bean's start. For example, with currentYear Y1 and
     * a bean from Y2, oldYear is Y1 and currentYear becomes Y2, so a new source is set. A null
     * bean stops the player and clears its current item.
     */
    public final boolean startSentencePlayback(SentenceShowBean bean, View v) {
        if (bean != null) {
            hasSentenceSelected = true;
            endTime = bean.getEndTime();
            String oldYear = currentYear;
            // An empty bean year always ends in the seek branch, because the second check needs a
            // non-empty currentYear.
            if (TextUtils.isEmpty(currentYear) || !currentYear.equals(bean.getYear())) {
                currentYear = bean.getYear();
            }
            if (!TextUtils.isEmpty(currentYear) && !currentYear.equals(oldYear)) {
                String path = AppFileUtils.getAudioPath(bean.getnType(), currentYear);
                if (!FileUtils.exists(path)) {
                    // Whichever download path runs, currentYear is reset and false returned, so
                    // the next attempt sets the source again once the file exists.
                    if (App.isVipForKey(bean.getnType())) {
                        playSentenceAudio(bean, v);
                    } else {
                        DownloadActivity.downloadWithProgress(bean.getnType(), bean.getYear(), this);
                    }
                    currentYear = null;
                    return false;
                }
                getSpeedPlayer().setProgressInterval(500);
                getSpeedPlayer().setListener(this);
                getSpeedPlayer().setLooping(true);
                getSpeedPlayer().setSource(path);
            } else {
                getSpeedPlayer().setCurrentIndex(bean.getStartTime());
            }
            // Set in both branches; toggleSentencePlayback compares against it and onSegmentEnd
            // seeks back to its start.
            getSpeedPlayer().setCurrentItem(bean);
        } else {
            getSpeedPlayer().stop();
            getSpeedPlayer().setCurrentItem(null);
            hasSentenceSelected = false;
        }
        return true;
    }

    @Override
    public void onSourceChanged(String source) {
        // Only when a bean is current and slot 0 holds a view are they passed to playOrWarn; the
        // highlight is reset in every case.
        if (getSpeedPlayer().getCurrentItem() != null) {
            SentenceShowBean sentenceBean = (SentenceShowBean) getSpeedPlayer().getCurrentItem();
            Object obj = getSpeedPlayer().getItemAt(0);
            if (obj instanceof View) {
                View actionView = (View) obj;
                playOrWarn(sentenceBean, actionView);
            }
        }
        resetPlaybackHighlight();
    }

    @Override
    public void onSegmentStart(String source, int progress) {
        // Pause once playback reaches the end of the current sentence
        if (endTime > 0 && progress >= endTime) {
            getSpeedPlayer().pause();
        }
    }

    @Override
    public void onProgress(int progress) {
        BackgroundExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if(!isActivityRunning())return;
                showErrorDialog(progress);
            }
        });
    }

    private void showErrorDialog(int current) {
        // Both buttons only dismiss; the message formats the position with hours through
        // TimeHelper.
        new CustomLayoutDialog.Builder(this)
                .setLayoutResId(R.layout.dialog_tts)
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.action_iknow), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage(String.format(getString(R.string.sentence_listen_error_message),
                        TimeHelper.getInstance().formatDurationWithHours(current)))
                .create().show();
    }

    @Override
    public void onSegmentEnd(String source, int progress) {
        // Nothing happens when no bean is current, as after a pause from toggleSentencePlayback
        // cleared it.
        if (getSpeedPlayer().getCurrentItem() != null) {
            SentenceShowBean sentenceBean = (SentenceShowBean) getSpeedPlayer().getCurrentItem();
            // 因为是循环播放,重新移动player到句子开始位置
            getSpeedPlayer().setCurrentIndex(sentenceBean.getStartTime());
        }
    }

    @Override
    public void onSpeedChanged(float speed) {
    }

    @Override
    public void onPageStart(String source,int progress) {
    }

    @Override
    public void onPageEnd(String source, int progress) {
        // Resumes a paused player so a page end does not leave playback stopped.
        if (!getSpeedPlayer().isPlaying()) getSpeedPlayer().resume();
    }

    @Override
    public void onRangeStart(String source, int progress) {
    }

    @Override
    public void onRangeEnd(String source, int progress) {
        resetPlaybackHighlight();
    }

    @Override
    public void onCompleted(String source) {
    }

    @Override
    public void onTitleChanged(String title) {
        // Title changes and errors reset the row icon the same way a finished range does.
        resetPlaybackHighlight();
    }

    @Override
    public void onError(String source) {
        resetPlaybackHighlight();
    }

    @Override
    public void finish() {
        // The shared controller is released only in default mode, and before super.finish runs.
        if(PlaybackController.isDefaultMode()) PlaybackController.getInstance().release();
        super.finish();
    }

    public final void resetPlaybackHighlight() {
        // Captured before the current item is cleared below, so the next row can still be found
        // from it.
        Object object = getSpeedPlayer().getCurrentItem();
        Object position = getSpeedPlayer().getItemAt(0);
        if (position != null && position instanceof ImageView) {
            final ImageView imageView = (ImageView) position;
            // Posting to the ImageView runs the icon change on the UI thread whichever thread the
            // callback came from.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageResource(R.drawable.img_sentence_play);
                }
            });
            getSpeedPlayer().setItemAt(0, null);
        }
        getSpeedPlayer().setCurrentItem(null);
        // Auto-advance needs the mode button's non-null tag and a following row: with the current
        // bean at index 2 of 5, row 3 is scrolled to and played; at index 4 nothing is posted.
        if (object instanceof SentenceShowBean && modeButton.getTag() != null) {
            SentenceShowBean currentBean = (SentenceShowBean) object;
            int next = adapter.indexOfNext(currentBean);
            if (next != -1) {
                recyclerView.post(new ScrollToPositionRunnable(this,next));
            }
        }
    }

    /**
     * Downloads the bean's year of audio with a listener that drives the shared progress dialog;
     * progress 40 shows as 0.4 of the bar. On completion it toasts, dismisses the dialog and, if
     * the activity is still running, calls toggleSentencePlayback again, which now finds the file
     * and sets the source. Cancel and error only dismiss the dialog.
     */
    public final void playSentenceAudio(final SentenceShowBean bean, final View v) {
        DownloadActivity.downloadWithListener(bean.getnType(), bean.getYear(), this,new DownloadListener2() {
            @Override
            public void onDownloadCancel(Object tag, String year, int progress, int nextProgress, int total) {
                ProgressDialogHelper.getInstance().dismiss();
            }

            @Override
            public void onDownloadProgress(Object tag, String year, int progress, int nextProgress, int total) {
                ProgressDialogHelper.getInstance().updateProgress(String.format(StringDecoder.decode("", ""), bean.getnType().toUpperCase(), bean.getYear(), progress), (float) progress / 100);
            }

            @Override
            public void onDownloadComplete(Object tag, File file, String year, int count, int total) {
                ToastManager.getInstance().showToastRes(R.string.prepare_and_play);
                ProgressDialogHelper.getInstance().dismiss();
                // The dialog is dismissed before this check so it closes even when the activity
                // has stopped.
                if(!MyFavouriteSentence.this.isActivityRunning())return;
                toggleSentencePlayback(v,bean);
            }

            @Override
            public void onDownloadError(Object tag, int result, String year, File file, String url, int progress, int total) {
                ProgressDialogHelper.getInstance().dismiss();
            }

            @Override
            public void onDownloadStart(Object tag, String year, String path, int progress, int max,int total) {
            }
        });
    }

    public final void playOrWarn(SentenceShowBean bean, View actionView) {
        // Requires VIP for the bean's type and then either Wi-Fi or allowed cellular before
        // downloading; each refusal shows its own toast.
        if (App.isVipForKey(bean.getnType())) {
            if (NetworkUtils.isWifiConnected()) {
                playSentenceAudio(bean, actionView);
            } else if (NetworkUtils.isCellularAllowed(true)) {
                playSentenceAudio(bean, actionView);
            } else ToastManager.getInstance().showToast(getString(R.string.cellular_network_unavailable));
        } else
            ToastManager.getInstance().showToast(getString(R.string.sentence_whit_no_vip));
    }

    /**
     * Fetches the shared player on first use and again whenever the held one reports isSpeaking;
     * currentYear is cleared then so the next startSentencePlayback sets the source on the new
     * player.
     */
    public final AudioPlaybackController getSpeedPlayer() {
        if (player == null || player.isSpeaking()) {
            currentYear = null;
            player = PlaybackController.getInstance().getPlayer();
        }
        return player;
    }

    /**
     * Holds the rows and the selected beans; view type 1 in edit mode and 0 otherwise swaps the
     * row layout, and the mode setters notify only on a real change with rows present.
     */
    public static class SentenceAdapter extends HeaderFooterAdapter {
        public boolean editMode = false;
        public boolean showContent = true;
        /**
         * setItems copies into this list, so the adapter does not keep the caller's list.
         */
        public ArrayList<SentenceShowBean> items = new ArrayList<>();
        /**
         * Holds beans from items; contains and removeAll here depend on SentenceShowBean's equals.
         */
        public ArrayList<SentenceShowBean> selectedItems = new ArrayList<>();
        public View.OnClickListener clickListener;
        public CompoundButton.OnCheckedChangeListener checkedListener;
        public View.OnLongClickListener longClickListener;

        public SentenceAdapter(View.OnClickListener clickListener,View.OnLongClickListener longClickListener, CompoundButton.OnCheckedChangeListener checkedListener) {
            this.clickListener = clickListener;
            this.checkedListener = checkedListener;
            this.longClickListener = longClickListener;
        }

        /**
         * Static accessor used by ScrollHighlightRunnable; it returns the live list, not a copy.
         */
        public static ArrayList<SentenceShowBean> itemsOf(SentenceAdapter adapter) {
            return adapter.items;
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        @Override
        public int getDataItemViewType(int i) {
            return editMode ? 1 : 0;
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int i) {
            if (holder instanceof SentenceViewHolder) {
                SentenceViewHolder sentenceViewHolder = (SentenceViewHolder) holder;
                SentenceShowBean sentenceBean = items.get(i);
                sentenceViewHolder.titleView.setText(String.format(StringDecoder.decode("", ""), sentenceBean.getnType().toUpperCase(), sentenceBean.getYear(), (AppFileUtils.formatQuestionNumber(sentenceBean.getBigQuestionNo() + 50, sentenceBean.getQuestionNo()))));
                sentenceViewHolder.titleView.setTag(sentenceBean);
                if (showContent) {
                    sentenceViewHolder.contentView.setText(StringDecoder.decode("", "") + sentenceBean.getSentence());
                } else sentenceViewHolder.contentView.setText(StringDecoder.decode("", ""));
                sentenceViewHolder.playButton.setTag(sentenceBean);
                sentenceViewHolder.dateView.setText(TimeHelper.getInstance().formatDateTime(sentenceBean.getClientUpdateTime()));
                if (isEditMode()) {
                    // The tag is cleared before setChecked so onCheckedChanged ignores this
                    // programmatic change, then restored for user taps.
                    sentenceViewHolder.checkBox.setTag(null);
                    sentenceViewHolder.checkBox.setChecked(selectedItems.contains(sentenceBean));
                    sentenceViewHolder.checkBox.setTag(sentenceBean);
                    // In edit mode the row root carries its checkbox for onClick to toggle;
                    // otherwise it carries the bean, which ScrollHighlightRunnable finds with
                    // findViewWithTag.
                    holder.itemView.setTag(sentenceViewHolder.checkBox);
                } else {
                    // In default mode the row of the playing bean shows pause and stores its
                    // recycled button in slot 0, so later icon resets reach the button now on
                    // screen.
                    if(PlaybackController.isDefaultMode()){
                        AudioPlaybackController playbackController = PlaybackController.getInstance().getPlayer();
                        if(playbackController.getCurrentItem()!=null){
                            if (sentenceBean.equals((SentenceShowBean) playbackController.getCurrentItem())) {
                                if (playbackController.isPlaying()) {
                                    sentenceViewHolder.playButton.setImageResource(R.drawable.img_sentence_pause);
                                    playbackController.setItemAt(0,sentenceViewHolder.playButton);
                                } else {
                                    sentenceViewHolder.playButton.setImageResource(R.drawable.img_sentence_play);
                                }
                            } else {
                                sentenceViewHolder.playButton.setImageResource(R.drawable.img_sentence_play);
                            }
                        }else{
                            sentenceViewHolder.playButton.setImageResource(R.drawable.img_sentence_play);
                        }
                    }else{
                        sentenceViewHolder.playButton.setImageResource(R.drawable.img_sentence_play);
                    }

                    holder.itemView.setTag(sentenceBean);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup viewGroup, int i) {
            // The checked listener is passed only in edit mode, and only then does the holder look
            // up the checkbox.
            return new SentenceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(isEditMode() ? R.layout.layout_favourite_sentence_list_item_delete : R.layout.layout_favourite_sentence_list_item, viewGroup, false), clickListener,longClickListener, isEditMode() ? checkedListener : null);
        }

        /**
         * full replace the data
         */
        public void setItems(ArrayList<SentenceShowBean> data) {
            // A null list is ignored; passing items itself skips the clear, which would otherwise
            // empty it before addAll.
            if (data != null) {
                if (data != items) {
                    items.clear();
                    items.addAll(data);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Does not notify; the rows rebind on the next data change.
         */
        public void clearSelection() {
            selectedItems.clear();
        }

        public void selectAll() {
            selectedItems.clear();
            selectedItems.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Returns true when the selection count equals the row count, leaving items untouched for
         * the caller to reload; otherwise removes the selected rows and notifies. With 5 rows and
         * 2 selected, 3 rows remain and false is returned; with 5 of 5, true is returned. The
         * selection is cleared either way.
         */
        public boolean removeSelected() {
            boolean removeAll = items.size() == selectedItems.size();
            if (!removeAll && items.removeAll(selectedItems)) {
                selectedItems.clear();
                notifyDataSetChanged();
            } else {
                selectedItems.clear();
            }
            return removeAll;
        }

        public void deselectAll() {
            selectedItems.clear();
            notifyDataSetChanged();
        }

        public boolean toggleShowContent() {
            setShowContent(!showContent);
            return showContent;
        }

        public boolean toggleEditMode() {
            setEditMode(!editMode);
            return editMode;
        }

        public void setShowContent(boolean showContent) {
            if (this.showContent != showContent) {
                this.showContent = showContent;
                if (items.size() > 0) notifyDataSetChanged();
            }
        }

        public void setEditMode(boolean editMode) {
            if (this.editMode != editMode) {
                this.editMode = editMode;
                if (items.size() > 0) notifyDataSetChanged();
            }
        }

        public boolean isEditMode() {
            return editMode;
        }

        public ArrayList<SentenceShowBean> getSelected() {
            return selectedItems;
        }

        public int getSelectedCount() {
            return selectedItems.size();
        }

        /**
         * For 4 rows, a bean at index 1 gives 2, the last bean at index 3 gives -1, and a bean not
         * in the list gives -1.
         */
        public int indexOfNext(SentenceShowBean bean) {
            int index = items.indexOf(bean);
            return index >= 0 && index < items.size() - 1 ? index + 1 : -1;
        }

        /**
         * Compares counts only, so it is true whenever fewer beans are selected than there are
         * rows.
         */
        public boolean hasUnselected() {
            return selectedItems.size() < items.size();
        }

        /**
         * Wires each row's views to the activity's listeners; the more button is tagged with the
         * play button so onClick can forward to it, and checkBox stays null unless a checked
         * listener was passed.
         */
        public static class SentenceViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView contentView;
            public ImageView playButton;
            public View moreButton;
            public TextView dateView;
            public CheckBox checkBox;

            public SentenceViewHolder(View itemView, View.OnClickListener listener,View.OnLongClickListener longClickListener, CompoundButton.OnCheckedChangeListener checkedListener) {
                super(itemView);
                titleView = itemView.findViewById(R.id.sentence_option);
                contentView = itemView.findViewById(R.id.sentence_content);
                playButton = itemView.findViewById(R.id.item_action);
                moreButton = itemView.findViewById(R.id.action_sentence_option);
                dateView = itemView.findViewById(R.id.item_date);
                playButton.setOnClickListener(listener);
                moreButton.setOnClickListener(listener);
                titleView.setOnClickListener(listener);
                moreButton.setTag(playButton);
                itemView.setOnLongClickListener(longClickListener);
                itemView.setOnClickListener(listener);
                if (checkedListener != null) {
                    checkBox=itemView.findViewById(R.id.item_check);
                    checkBox.setOnCheckedChangeListener(checkedListener);
                }
            }
        }
    }
}
