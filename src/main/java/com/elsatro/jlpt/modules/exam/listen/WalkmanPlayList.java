/*
 * Shows and edits the playlist held by the shared walkman PlaybackController, listing each entry's
 * label and duration along with a summary line of count and total duration. On create,
 * loadPlayList takes the controller's item list, gets durations from the database on an io thread,
 * and back on the main thread builds the adapter and registers the activity as both kinds of
 * playback listener. From then on, playback events mostly just rebind the whole list so the row
 * marked as current follows the player. Row clicks jump to an entry or delete it (the playing
 * entry cannot be deleted). The right-hand button opens Listening settings with RESULT_OK, while
 * back sets result 1.
 */
package com.elsatro.jlpt.modules.exam.listen;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.listening.WalkmanBean;
import com.elsatro.jlpt.model.biz.listening.WalkmanPlayBean;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.PlaybackController;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import unnamed.BackgroundExecutor;
import unnamed.DecimalFormatter;
import unnamed.ErrorConsumer;
import unnamed.PathProvider;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.TextStyler;
import unnamed.ToastManager;

public class WalkmanPlayList extends BaseActivity implements View.OnClickListener, PlaybackController.PlaybackListener, AudioPlaybackController.PlaybackListener {
    public PlayListAdapter adapter;
    /**
     * The same walkman instance is read by ViewHolder.bind to mark the current row, so the list
     * and its marker follow one controller.
     */
    public PlaybackController player = PlaybackController.getWalkmanInstance();
    public RecyclerView playlistView;
    public TextView summaryView;

    /**
     * The overlay's done action asks the player to download the current audio, and its previous
     * action closes this screen.
     */
    private void showStopDialog() {
        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {

            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
                WalkmanPlayList.this.player.downloadCurrentAudio();
            }

            @Override
            public void onPreviousClicked() {
                super.onPreviousClicked();
                WalkmanPlayList.this.finish();
            }
        }).showDetailed(this, false, getString(R.string.walkman_play_list_5), getString(R.string.walkman_play_list_6), getString(R.string.walkman_play_list_7));
    }

    private void initViews() {
        this.summaryView = (TextView) findViewById(R.id.tv_info);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.walkman_play_list_title);
        findViewById(R.id.img_left).setOnClickListener(this);
        TextView apply = (TextView) findViewById(R.id.tv_right);
        apply.setText(R.string.walkman_play_list_start_play);
        TextStyler.applyStyle(apply, 8, 14, 1, 2);
        apply.setOnClickListener(this);
        this.playlistView = (RecyclerView) findViewById(R.id.recycler);
        this.playlistView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        this.playlistView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration divider = new DividerItemDecoration(getApplicationContext(), 1);
        divider.setDrawable(getResources().getDrawable(R.drawable.drawable_divider_dark));
        this.playlistView.addItemDecoration(divider);
    }

    private void loadPlayList() {
        // Flowable.just reads getWalkmanList() right away on the calling thread; only the map step
        // runs on the io scheduler set by subscribeOn.
        addDisposable(Flowable.just(this.player.getWalkmanList()).map(new Function<ArrayList<WalkmanBean>, ArrayList<WalkmanPlayBean>>() {

            @Override
            public ArrayList<WalkmanPlayBean> apply(ArrayList<WalkmanBean> walkmanBeans) {
                // The player keeps plain items; the query gives them their durations
                ArrayList<WalkmanPlayBean> walkmanPlayBeans = new ArrayList<>();
                for (WalkmanBean bean : walkmanBeans) {
                    // Each item starts with a duration of 0, and the list returned by
                    // queryWalkmanBeans is the one displayed.
                    walkmanPlayBeans.add(new WalkmanPlayBean(bean, 0));
                }
                return DatabaseUtils.getInstance().queryWalkmanBeans(walkmanPlayBeans);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<ArrayList<WalkmanPlayBean>>() {

            @Override
            public void accept(ArrayList<WalkmanPlayBean> beans) {
                RecyclerView playlistView = WalkmanPlayList.this.playlistView;
                WalkmanPlayList.this.adapter = new PlayListAdapter(beans, WalkmanPlayList.this);
                playlistView.setAdapter(WalkmanPlayList.this.adapter);
                // The listeners are registered only once the adapter exists, so events before
                // loading finishes reach neither interface here.
                WalkmanPlayList.this.player.addListener(WalkmanPlayList.this);
                WalkmanPlayList.this.player.setListener(WalkmanPlayList.this);
                WalkmanPlayList.this.updateSummary();
            }
        }, new ErrorConsumer()));
    }

    public static void start(Activity from, int code) {
        from.startActivityForResult(new Intent(from, WalkmanPlayList.class), code);
    }

    /**
     * A full rebind is used because the current item can move to any row, and bind() works out the
     * marker by comparing each row with the player's current item. It does nothing when the
     * activity is no longer running or the list has not loaded yet.
     */
    private void notifyListChanged() {
        BackgroundExecutor.getInstance().post(new Runnable() {

            public void run() {
                if (WalkmanPlayList.this.isActivityRunning() && WalkmanPlayList.this.adapter != null) {
                    WalkmanPlayList.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onSegmentEnd(String label, int segmentIndex) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadDone() {
        if (isActivityRunning()) {
            // Off the main thread the removal goes through runOnWorker; on the main thread the
            // overlay is removed directly.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                runOnWorker(new Runnable() {

                    public void run() {
                        TipOverlay.getInstance().removeImmediately();
                    }
                });
            } else {
                TipOverlay.getInstance().removeImmediately();
            }
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    /**
     * Durations add up in a long. For example, three items of 60, 90 and 30 give a count of 3 and
     * a total of 180 passed to the formatter. Before the adapter exists the summary stays
     * unchanged.
     */
    public final void updateSummary() {
        if (this.adapter != null) {
            ArrayList<WalkmanPlayBean> beans = this.adapter.getItems();
            long duration = 0;
            for (WalkmanPlayBean bean : beans) {
                duration += (long) bean.getDuration();
            }
            this.summaryView.setText(String.format(getString(R.string.walkman_play_list_summary), Integer.valueOf(beans.size()), DecimalFormatter.getInstance().format(duration)));
        }
    }

    @Override
    public void onRangeStart(String label, int segmentIndex) {
    }

    @Override
    public void onTitleChanged(String label) {
        notifyListChanged();
    }

    @Override
    public void onProgress2(int segmentIndex) {
    }

    /**
     * Returns true whether or not the dialog can be shown, including when the activity is no
     * longer running.
     */
    @Override
    public boolean onRequestDownload() {
        if (isActivityRunning()) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                runOnWorker(new Runnable() {

                    public void run() {
                        WalkmanPlayList.this.showStopDialog();
                    }
                });
            } else {
                showStopDialog();
            }
        }
        return true;
    }

    @Override
    public void onError(String label) {
        notifyListChanged();
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onSpeedChanged(float speed) {
    }

    @Override
    public boolean isBackHandled() {
        // Result 1 (RESULT_FIRST_USER) is set before the base class decides whether back is
        // handled.
        setResult(1);
        return super.isBackHandled();
    }

    @Override
    public void onSourceChanged(String audioSource) {
    }

    @Override
    public void onSegmentStart(String label, int segmentIndex) {
        notifyListChanged();
    }

    @Override
    public void onStop2() {
        if (isActivityRunning()) {
            // The off-main path shows walkman_play_list_3 and the main-thread path shows
            // walkman_play_list_4.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                runOnWorker(new Runnable() {

                    public void run() {
                        TipOverlay.getInstance().showMessage(WalkmanPlayList.this, false, WalkmanPlayList.this.getString(R.string.walkman_play_list_3));
                    }
                });
            } else {
                TipOverlay.getInstance().showMessage(this, false, getString(R.string.walkman_play_list_4));
            }
        }
    }

    @Override
    public void onCountdown(int seconds) {
    }

    @Override
    public void onRangeEnd(String label, int segmentIndex) {
        notifyListChanged();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCompleted(String completionInfo) {
    }

    @Override
    public void onBackPressed() {
        // From API 36 the back press goes through the dispatcher instead
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (!isBackHandled()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                onBackPressed();
                return;
            case R.id.iv_delete:
                // Delete and row clicks both get their entry from the view tag that bind() sets; a
                // missing or foreign tag is ignored.
                if (view.getTag() == null || !(view.getTag() instanceof WalkmanPlayBean)) {
                    return;
                }
                // The entry now playing is refused with a toast; any other entry is removed from
                // the player and from the adapter so both lists stay in step, and the summary is
                // then recomputed.
                if (view.getTag().equals(this.player.getCurrentItem())) {
                    ToastManager.getInstance().show(getString(R.string.walkman_play_list_2));
                    return;
                }
                WalkmanPlayBean beanExt = (WalkmanPlayBean) view.getTag();
                this.player.removeItem(beanExt);
                this.adapter.removeItem(beanExt);
                ToastManager.getInstance().show(getString(R.string.walkman_play_list_));
                updateSummary();
                return;
            case R.id.tv_right:
                // RESULT_OK (-1) is set before Listening opens for settings and this screen
                // finishes.
                setResult(-1);
                Listening.startForSetting(this, -1);
                finish();
                return;
            case R.id.v_play_list_item:
                if (view.getTag() == null || !(view.getTag() instanceof WalkmanPlayBean)) {
                    return;
                }
                // Jumping changes the player's current item; the list marker then moves through
                // the callbacks that call notifyListChanged.
                this.player.jumpToItem((WalkmanPlayBean) view.getTag());
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkman_play_list);
        initViews();
        loadPlayList();
    }

    @Override
    public void onPageStart(String label, int segmentIndex) {
        notifyListChanged();
    }

    @Override
    public void onQuestionLoaded(ArrayList missingFiles, QuestionBean question, SparseArray realSwitch) {
        notifyListChanged();
    }

    @Override
    public void onPageEnd(String label, int segmentIndex) {
    }

    public static class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.ViewHolder> {
        public ArrayList<WalkmanPlayBean> items;
        public View.OnClickListener listener;

        public PlayListAdapter(ArrayList<WalkmanPlayBean> list, View.OnClickListener listener2) {
            // The adapter copies the given list, so its removals do not change the caller's list.
            this.items = new ArrayList<>();
            this.items.addAll(list);
            this.listener = listener2;
        }

        public ArrayList<WalkmanPlayBean> getItems() {
            return this.items;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(this.items.get(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_walkman_play_list_item, parent, false), this.listener);
        }

        public void removeItem(WalkmanPlayBean bean) {
            // Lookup goes by equals, and an entry that is not found leaves the list untouched;
            // notifyItemRemoved animates just the one row instead of rebinding all of them.
            int index = this.items.indexOf(bean);
            if (index >= 0) {
                this.items.remove(index);
                notifyItemRemoved(index);
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView durationView;
            public ImageView playButton;
            public ImageView currentIndicator;

            public ViewHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.tv_name);
                this.durationView = (TextView) itemView.findViewById(R.id.tv_duration);
                // Despite the field name, this is the iv_delete view, so its clicks reach
                // onClick's delete branch, while clicks elsewhere on the row reach the jump
                // branch.
                this.playButton = (ImageView) itemView.findViewById(R.id.iv_delete);
                this.currentIndicator = (ImageView) itemView.findViewById(R.id.iv_status);
                this.playButton.setOnClickListener(listener);
                itemView.setOnClickListener(listener);
            }

            public void bind(WalkmanPlayBean itemBean) {
                this.titleView.setText(PathProvider.formatLabel(itemBean.getnType(), itemBean.getDisplayYear(), itemBean.getBigQuestionNo(), itemBean.getQuestionNo()));
                this.durationView.setText(DecimalFormatter.getInstance().format(itemBean.getDuration()));
                // The row and its delete icon both carry the entry as their tag, which onClick
                // reads; the tags are reset on each bind because rows are recycled.
                this.itemView.setTag(itemBean);
                this.playButton.setTag(itemBean);
                // Mark the item that is currently playing
                if (itemBean.equals(PlaybackController.getWalkmanInstance().getCurrentItem())) {
                    // 0 is View.VISIBLE and 8 below is View.GONE.
                    this.currentIndicator.setVisibility(0);
                } else {
                    this.currentIndicator.setVisibility(8);
                }
            }
        }
    }
}
