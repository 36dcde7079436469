/*
 * Lists a user's saved follow-reading recordings for one question, loaded from the database for
 * the question fields of the ListenListBean passed in the start Intent. Each row can play, show a
 * detail player or delete its recording file, and every row button routes back to this activity's
 * onClick, which reads the FollowBean from the view's tag. The activity keeps one LocalAudioPlayer
 * at a time, tracks the row being played in playingBean, and mirrors that bean into the adapter's
 * selectedBean so rebound rows show the right play or stop icon. Starting a new recording session
 * returns through onActivityResult, which reloads the list.
 */
package com.elsatro.jlpt.modules.exam.speaking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.ListenListBean;
import com.elsatro.jlpt.model.biz.speaking.FollowBean;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.LocalAudioPlayer;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import unnamed.ErrorConsumer;
import unnamed.HeaderFooterAdapter;
import unnamed.ProgressDialogFragment;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay2;
import unnamed.FileUtils;

public class FollowRecordListActivity extends BaseActivity implements View.OnClickListener, AudioPlaybackController.PlaybackListener {

    /**
     * Key under which start() puts the ListenListBean and onCreate reads it back.
     */
    public static final String EXTRA_LISTEN_BEAN = StringDecoder.decode("", "");
    /**
     * Request code for launching FollowActivity; a result carrying it triggers a reload of the
     * records.
     */
    private static final int REQUEST_FOLLOW_READING = 2313;

    /**
     * Holds the one active player, or null when nothing is loaded; it is replaced whenever a
     * different file is played.
     */
    public LocalAudioPlayer player;
    /**
     * Non-null only while the detail player fragment is attached; dismissPlayerDialog resets it.
     */
    public ProgressDialogFragment playerDialog;

    public RecyclerView recyclerView;
    public FollowRecordAdapter adapter;
    public ListenListBean listenBean;

    // the bean which is playing
    public FollowBean playingBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_record_list);

        listenBean = getIntent().getParcelableExtra(EXTRA_LISTEN_BEAN);

        // Without a ListenListBean the views are neither set up nor loaded, so recyclerView and
        // adapter stay null.
        if (listenBean != null) {
            initViews();

            loadRecords();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released here only when no player dialog is attached.
        if (playerDialog == null && player != null) {
            player.disposeSession();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list is reloaded for any result code, so recordings made in FollowActivity show up
        // even if it was cancelled.
        if (requestCode == REQUEST_FOLLOW_READING) {
            loadRecords();
        }
    }

    /**
     * Playback listener callback: it clears the highlighted row and drops the player reference, so
     * the next play tap builds a new player.
     */
    @Override
    public void onTitleChanged(String title) {
        restoreSelection();

        player = null;
    }

    /**
     * The remaining playback callbacks are left empty; this screen reacts only to onTitleChanged.
     */
    @Override
    public void onError(String status) {

    }

    @Override
    public void onSpeedChanged(float speed) {

    }

    @Override
    public void onRangeStart(String url, int currentSection) {

    }

    @Override
    public void onRangeEnd(String url, int currentSection) {

    }

    @Override
    public void onSourceChanged(String url) {

    }

    @Override
    public void onSegmentStart(String url, int currentSentence) {

    }

    @Override
    public void onSegmentEnd(String url, int currentSentence) {

    }

    @Override
    public void onPageStart(String url, int currentPage) {

    }

    @Override
    public void onPageEnd(String url, int currentPage) {

    }

    @Override
    public void onProgress(int mSecs) {

    }

    @Override
    public void onCompleted(String url) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_play: {
                // Row buttons carry their FollowBean as a tag set in bindDataItem; a view without
                // one is ignored.
                FollowBean followBean = getBeanFromView(v);

                if (followBean == null) return;

                // stop the previous one and play the current one
                boolean isPlaying = togglePlayback(followBean);

                ImageView ivPlayer = (ImageView) v;

                FollowBean previousBean = playingBean;

                if (previousBean != null && previousBean.equals(followBean)) {
                    if (!isPlaying) {
                        // previous one is stopped, set playing bean be `null`
                        playingBean = null;

                        // previous one is stopped, set the play button
                        ivPlayer.setImageResource(R.drawable.ic_play);
                    }
                } else {
                    if (isPlaying) {
                        // start playing, set the stop button
                        ivPlayer.setImageResource(R.drawable.ic_stop);

                        // start playing, set playing bean be current one
                        playingBean = followBean;
                    } else {
                        // start playing failed, set the play button
                        ivPlayer.setImageResource(R.drawable.ic_play);

                        // start playing failed, set playing bean be `null`
                        playingBean = null;
                    }
                }

                // setSelectedBean does not notify the adapter; the tapped row's icon was set
                // directly above, and only the previous row is rebound below.
                adapter.setSelectedBean(playingBean);

                if (playingBean != null && !playingBean.equals(previousBean)) {
                    // Rebinding the previous row makes it compare against the new selectedBean and
                    // switch back to the play icon.
                    adapter.refreshRecord(previousBean);
                }
                break;
            }
            case R.id.img_detail: {
                FollowBean followBean = getBeanFromView(v);

                if (followBean != null) {
                    // Playback is stopped before the detail player opens so the list player and
                    // the dialog do not play at the same time.
                    stopPlaying();

                    showPlayerDialog(followBean);
                }
                break;
            }
            case R.id.img_delete: {
                final FollowBean record = getBeanFromView(v);

                if (record != null) {
                    stopPlaying();

                    // The onPreviousClicked callback deletes the file and removes the row;
                    // onDoneClicked does nothing.
                    TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDoneClicked() {
                        }

                        @Override
                        public void onPreviousClicked() {
                            // delete the corresponding record file
                            FileUtils.deleteFile(record.getRecordPath());

                            adapter.removeRecord(record);
                        }
                    }).showDetailed(this, false, getString(R.string.follow_tip_title_delete_one),
                            getString(R.string.dialog_cancel), getString(R.string.dialog_delete));
                }
                break;
            }
            case R.id.tv_start_tips: {
                stopPlaying();

                // FollowActivity is started only when showDownloadDialog returns true for this
                // question's type and year.
                if (DownloadActivity.showDownloadDialog(listenBean.getnType(), listenBean.getYear(), this)) {
                    FollowActivity.start(this, listenBean, REQUEST_FOLLOW_READING);
                }
                break;
            }
            case R.id.tv_delete_all: {
                // Confirming through onPreviousClicked wipes every recording file and closes the
                // screen.
                TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onDoneClicked() {
                    }

                    @Override
                    public void onLastStep() {
                    }

                    @Override
                    public void onPreviousClicked() {
                        deleteAllRecordFiles();
                    }

                    @Override
                    public void onDismissedHook() {
                    }
                }).showDetailed(this, false, getString(R.string.follow_tip_title_delete_all),
                        getString(R.string.follow_delete_all_cancel), getString(R.string.follow_delete_all_confirm));
                break;
            }
            case R.id.img_start_player: {
                // The dialog closes on this button only once its countdown has finished;
                // img_cancel_player closes it at any time.
                if (playerDialog != null && playerDialog.isCountdownDone()) {
                    dismissPlayerDialog();
                }
                break;
            }
            case R.id.img_cancel_player: {
                dismissPlayerDialog();
                break;
            }
        }
    }

    /**
     * Deletes the file of every row the adapter holds, then finishes, so the emptied list is never
     * shown. It relies on adapter being set, which showRecords does only when records were found.
     */
    public final void deleteAllRecordFiles() {
        stopPlaying();

        ArrayList<FollowBean> records = adapter.getRecords();
        for (FollowBean record : records) {
            FileUtils.deleteFile(record.getRecordPath());
        }

        finish();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title))
                .setText(String.format(StringDecoder.decode("", ""), listenBean.getQuestionNo()));
        TextView tvDeleteAll = (TextView) findViewById(R.id.tv_delete_all);
        tvDeleteAll.setText(R.string.follow_delete_all);

        TextStyler.applyStyle(tvDeleteAll, 8, 14, 1, 2);
        tvDeleteAll.setOnClickListener(this);

        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_start_tips).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // A vertical list with default add, remove and change animations, which removeRecord's
        // notifyItemRemoved relies on.
        FixedLinearLayoutManager linearLayoutManager = new FixedLinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    private void showRecords(ArrayList<FollowBean> records) {
        // A fresh adapter is built on every load, so any earlier selectedBean is dropped with the
        // old adapter.
        if (records.size() > 0) {
            adapter = new FollowRecordAdapter(this, records);
            recyclerView.setAdapter(adapter);
        } else {
            // With no recordings a tip is shown instead: onPreviousClicked leaves the screen,
            // while onDoneClicked opens FollowActivity for this question if the download check
            // passes.
            TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                @Override
                public void onPreviousClicked() {
                    finish();
                }

                @Override
                public void onDoneClicked() {
                    if (DownloadActivity.showDownloadDialog(listenBean.getnType(),
                            listenBean.getYear(), FollowRecordListActivity.this)) {
                        FollowActivity.startWithPaths(FollowRecordListActivity.this,
                                listenBean.getnType(), listenBean.getYear(),
                                listenBean.getBigQuestionNo(), listenBean.getQuestionNo(),
                                REQUEST_FOLLOW_READING);
                    }
                }

                @Override
                public void onLastStep() {
                }

                @Override
                public void onDismissedHook() {
                }
            }).showDetailed(this, false, getString(R.string.follow_empty_tip_title),
                    getString(R.string.dialog_back), getString(R.string.dialog_do_now));
        }
    }

    private void loadRecords() {
        // Runs the database query off the main thread and hands the list to showRecords on the
        // main thread; the subscription goes through addDisposable, and failures go to
        // ErrorConsumer.
        addDisposable(Flowable.just(listenBean)
                .map(new Function<ListenListBean, ArrayList<FollowBean>>() {
                    @Override
                    public ArrayList<FollowBean> apply(ListenListBean listenBean) {
                        // Records are matched on four fields of the bean: type, year, big question
                        // number and question number.
                        return DatabaseUtils.getInstance().queryFollowRecords(
                                listenBean.getnType(),
                                listenBean.getYear(),
                                listenBean.getBigQuestionNo(),
                                listenBean.getQuestionNo());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<FollowBean>>() {
                    @Override
                    public void accept(final ArrayList<FollowBean> records) {
                        showRecords(records);
                    }
                }, new ErrorConsumer()));
    }

    /**
     * Returns true when audio is running after the call. A missing file gives false and leaves the
     * player as it was. For the file already loaded, it pauses (false) or resumes (true). Any
     * other file disposes the old session and gets a new looping player.
     */
    public final boolean togglePlayback(FollowBean bean) {
        final String filePath = bean.getRecordPath();
        boolean fileExists = FileUtils.fileExists(filePath);

        if (fileExists) {
            // the destination file is existing

            if (player != null) {
                // the player is existing

                if (filePath.equals(player.getSource())) {
                    // the player has been initialized for current file

                    if (player.isPlaying()) {
                        player.pause();

                        //return playing status is `false`
                        return false;
                    } else {
                        player.resume();

                        // return whether playing status is `true`
                        return true;
                    }
                } else {
                    // the current file is a new file

                    // reset playing status because a new media is being set
                    player.disposeSession();
                }
            }
            // The new player reports to this activity; the method returns true right after
            // setSource without querying the player's state.
            player = LocalAudioPlayer.createEmpty();
            player.setLooping(true);
            player.setListener(FollowRecordListActivity.this);
            player.setSource(filePath);

            // player starts automatically
            return true;
        }

        return false;
    }

    public final void showPlayerDialog(FollowBean bean) {
        // A second call while the dialog is attached does nothing, so only one player dialog
        // exists at a time.
        if (playerDialog == null) {
            playerDialog = new ProgressDialogFragment();
            // The dialog gets the recording path and a length of end minus start plus 1000; for
            // start 2000 and end 5500 that is 4500.
            playerDialog.setArguments(ProgressDialogFragment.newInstance(bean.getRecordPath(),
                    (int) (bean.getEndTime() - bean.getStartTime() + 1000L)));
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.dialog_fade_in, R.anim.dialog_fade_out)
                    .add(android.R.id.content, playerDialog).commit();
        }
    }

    private void dismissPlayerDialog() {
        if (playerDialog != null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.dialog_fade_in, R.anim.dialog_fade_out)
                    .remove(playerDialog).commit();
            playerDialog = null;
        }
    }

    public final void stopPlaying() {
        // Only a player that is currently playing is released; a paused player is kept along with
        // its loaded source.
        if (player != null && player.isPlaying()) {
            restoreSelection();
            player.disposeSession();
            player = null;
        }
    }

    public final void restoreSelection() {
        // The row is rebound after selectedBean is cleared so its icon changes back to play.
        if (playingBean != null) {
            FollowBean bean = playingBean;
            playingBean = null;

            adapter.setSelectedBean(null);
            adapter.refreshRecord(bean);
        }
    }

    private FollowBean getBeanFromView(View v) {
        Object tag = v.getTag();
        if (tag != null && tag instanceof FollowBean) {
            return (FollowBean) tag;
        }
        return null;
    }

    /**
     * Pairs with onCreate: the bean must be Parcelable-extra compatible and put under
     * EXTRA_LISTEN_BEAN.
     */
    public static void start(Activity activity, ListenListBean listenBean) {
        Intent intent = new Intent(activity, FollowRecordListActivity.class);
        intent.putExtra(EXTRA_LISTEN_BEAN, listenBean);
        activity.startActivity(intent);
    }

    /**
     * Adapter for the recording rows: it owns a copy of the records and a selectedBean that
     * decides which row shows the stop icon.
     */
    public static class FollowRecordAdapter extends HeaderFooterAdapter {
        public ArrayList<FollowBean> records = new ArrayList<>();
        public View.OnClickListener clickListener;
        public FollowBean selectedBean;

        public FollowRecordAdapter(View.OnClickListener clickListener, ArrayList<FollowBean> records) {
            this.clickListener = clickListener;
            // The records are copied into the adapter's own list, so later changes to the caller's
            // list do not reach it.
            this.records.clear();
            this.records.addAll(records);
        }

        @Override
        public int getDataCount() {
            return records.size();
        }

        @Override
        public int getDataItemViewType(int position) {
            // All data rows share the single view type 0.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new RecordViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_follow_record_list_item, parent, false), clickListener);
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecordViewHolder) {
                RecordViewHolder viewHolder = (RecordViewHolder) holder;

                FollowBean recordBean = records.get(position);

                // Rows are numbered from one: the item at position 0 is formatted with 1 and its
                // text.
                viewHolder.titleView.setText(String.format(StringDecoder.decode("", ""), position + 1, recordBean.getText()));

                viewHolder.detailButton.setTag(recordBean);
                viewHolder.playButton.setTag(recordBean);
                viewHolder.deleteButton.setTag(recordBean);

                // equals against a null selectedBean is false, so with nothing selected every row
                // shows the play icon.
                if (recordBean.equals(selectedBean)) {
                    viewHolder.playButton.setImageResource(R.drawable.ic_stop);
                } else {
                    viewHolder.playButton.setImageResource(R.drawable.ic_play);
                }
            }
        }

        public void refreshRecord(FollowBean bean) {
            // Rebinds the row holding an equal bean; indexOf finds the first equal entry.
            int position = records.indexOf(bean);
            notifyItemChanged(position);
        }

        /**
         * Returns the adapter's live list, not a copy; deleteAllRecordFiles iterates it directly.
         */
        public ArrayList<FollowBean> getRecords() {
            return records;
        }

        public void removeRecord(FollowBean toDelete) {
            // The bean must be in the list; the row is removed from the data first, then the
            // animated removal is posted.
            int position = records.indexOf(toDelete);
            records.remove(position);

            notifyItemRemoved(position);
        }

        /**
         * Only stores the bean; callers refresh the affected rows themselves.
         */
        public void setSelectedBean(FollowBean selectedBean) {
            this.selectedBean = selectedBean;
        }

        public static class RecordViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView playButton;
            public ImageView detailButton;
            public ImageView deleteButton;

            /**
             * All three buttons share the activity's listener, which tells them apart by view id
             * and reads the bean from the tag.
             */
            public RecordViewHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.tv_text);
                playButton = (ImageView) itemView.findViewById(R.id.img_play);
                detailButton = (ImageView) itemView.findViewById(R.id.img_detail);
                deleteButton = (ImageView) itemView.findViewById(R.id.img_delete);

                playButton.setOnClickListener(clickListener);
                detailButton.setOnClickListener(clickListener);
                deleteButton.setOnClickListener(clickListener);
            }
        }
    }
}
