/*
 * Shows one row per sound in SoundPlayer.soundPaths, each with a play/pause icon and a volume
 * slider, plus a single toggle that plays or pauses every sound. On creation it builds the views
 * and then checks which sound files are missing from the audio directory. Missing files are
 * downloaded behind a progress dialog, and the list adapter is built only once every file is
 * present. The activity is the click and seek listener for every row. It also registers with the
 * shared SoundPlayer singleton so playback changes redraw the rows and the toggle, and onDestroy
 * removes that registration.
 */
package com.elsatro.jlpt.modules.noise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.model.biz.noise.NoiseBean;
import com.elsatro.jlpt.modules.download.DownloadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppFileUtils;
import unnamed.CachedTask;
import unnamed.DownloadListener2;
import unnamed.FileUtils;
import unnamed.ProgressDialogHelper;
import unnamed.SoundPlayer;
import unnamed.StringDecoder;
import unnamed.ToastManager;

public class NoiseSettingActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        SoundPlayer.SoundStateListener {

    /**
     * Tag handed to CachedTask so the downloader can tell this batch of sound downloads apart from
     * others.
     */
    public static final String downloadTag = StringDecoder.decode("", "");

    /**
     * Play-all/pause-all control; its icon and text follow whether SoundPlayer reports any sound
     * playing.
     */
    public TextView toggleView;
    public RecyclerView noiseList;

    /**
     * Stays null until setUpAdapter runs, which can be after the downloads finish; onStateChanged
     * guards against that window.
     */
    public NoiseAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NoiseSettingActivity.class));
    }

    /**
     * The final updateToggle call makes the toggle match the shared SoundPlayer when the screen
     * opens, even before the list exists.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.title_view)).setText(R.string.noise_setting);
        findViewById(R.id.back_view).setOnClickListener(this);

        this.toggleView = (TextView) findViewById(R.id.toggle_all);
        this.toggleView.setOnClickListener(this);

        noiseList = (RecyclerView) findViewById(R.id.list_view);
        noiseList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        updateToggle();
    }

    /**
     * Builds one NoiseBean per sound path, using the asset path as the name and the audio
     * directory plus that path as the local file. Every call starts each volume at 0.5, so the
     * sliders open at 50 of 100.
     */
    private void setUpAdapter() {
        ArrayList<NoiseBean> items = new ArrayList<>();
        for(String soundAssetPath : SoundPlayer.soundPaths){
            items.add(new NoiseBean(soundAssetPath, AppFileUtils.getAudioDir() + soundAssetPath, 0.5f));
        }

        // The activity is passed as both the click listener and the seek listener, so every row
        // reports back to onClick and onProgressChanged.
        noiseList.setAdapter(this.adapter = new NoiseAdapter(items, this, this));

        // Registration happens only after the adapter is assigned, so state callbacks always find
        // a list to redraw.
        SoundPlayer.getInstance().setListener(this);
    }

    /**
     * Decides whether downloads are needed: with nothing missing the list is built at once;
     * otherwise the list waits for the downloader to report the last file done.
     */
    public final void checkDownloads() {
        List<String> paths = new ArrayList<>();
        for (String soundAssetPath : SoundPlayer.soundPaths) {
            paths.add(AppFileUtils.getAudioDir() + soundAssetPath);
        }

        // Each missing local file becomes one URL, made by formatting its bare file name into a
        // decoded pattern, so the file name is the only part that varies.
        final List<String> downloadUrls = new ArrayList<>();
        for(String onlinePath : paths){
            if(!FileUtils.exists(onlinePath)){
                downloadUrls.add(String.format(StringDecoder.decode("",
                        ""), new File(onlinePath).getName()));
            }
        }

        // Having any missing file shows the dialog and starts one CachedTask for all of them,
        // saved into the audio directory.
        if (downloadUrls.size() > 0) {
            ProgressDialogHelper.getInstance().show(this);
            DownloadActivity.configureDownloader(App.getInstance2(), null, true)
                    .execute(new CachedTask(downloadTag, downloadUrls, new DownloadListener2() {
                        // Worked example: with 3 files, 1 finished and the current one at 50, the
                        // ratio is (50 + 100) / 300 = 0.5.
                        @Override
                        public void onDownloadProgress(Object tag, String fileUrl, int progress,
                                               int finishedCount, int fileCount) {
                            // each finished file counts as 100, plus the current file's progress
                            ProgressDialogHelper.getInstance().updateProgress(getString(R.string.please_wait),
                                    (progress + finishedCount * 100) / (fileCount * 100.0f));
                        }

                        // On cancel the dialog is dismissed, but setUpAdapter is not called, so
                        // the list keeps no adapter.
                        @Override
                        public void onDownloadCancel(Object tag, String url, int finishedCount, int fileCount,
                                               int succCount) {
                            ToastManager.getInstance().show(getString(R.string.download_done));
                            ProgressDialogHelper.getInstance().dismiss();
                        }

                        // On error the dialog is dismissed and the list is left without an adapter
                        // until the screen is opened again.
                        @Override
                        public void onDownloadError(Object tag, int errorCode, String url, File file, String localPath,
                                            int finishCount, int count) {
                            ToastManager.getInstance().show(getString(R.string.download_failed));
                            ProgressDialogHelper.getInstance().dismiss();
                        }

                        // Fires once per finished file; only the call whose finishCount equals
                        // count builds the list, and it does so through runIfAlive.
                        @Override
                        public void onDownloadComplete(Object tag, File file, String url, int finishCount, int count) {
                            // For example, with 3 missing files this runs with finishCount 1, 2
                            // and 3, and only the third passes.
                            if (finishCount == count) {
                                ToastManager.getInstance().show(getString(R.string.download_succ));
                                ProgressDialogHelper.getInstance().dismiss();

                                NoiseSettingActivity.this.runIfAlive(new Runnable() {
                                    @Override
                                    public void run() {
                                        setUpAdapter();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onDownloadStart(Object tag, String url, String localPath, int finishedCount,
                                           int fileCount, int progress) {
                        }
                    }, AppFileUtils.getAudioDir()));
        } else {
            setUpAdapter();
        }
    }

    /**
     * Reads the live state from SoundPlayer rather than from any field, so it can be called at any
     * time after initViews.
     */
    public final void updateToggle() {
        if (SoundPlayer.getInstance().isAnyPlaying()) {
            toggleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pause, 0, 0, 0);
            toggleView.setText(R.string.pause_all);
        } else {
            toggleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play, 0, 0, 0);
            toggleView.setText(R.string.play_all);
        }
    }

    /**
     * SoundPlayer calls this when playback state changes. Every row is redrawn because any sound's
     * icon may have changed, and then the toggle is resynced.
     */
    @Override
    public void onStateChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateToggle();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                onBackPressed();
                break;

            // The icon's tag is the NoiseBean set in bind. A playing sound is paused; otherwise it
            // is added with its path, name and current volume and the sound pool is initialised.
            // Only that row is then redrawn.
            case R.id.play_view:
                if (v.getTag() instanceof NoiseBean) {
                    NoiseBean noiseBean = (NoiseBean) v.getTag();

                    if (SoundPlayer.getInstance().isPlaying(noiseBean.getName())) {
                        SoundPlayer.getInstance().pause(noiseBean.getName());
                    } else {
                        SoundPlayer.getInstance().addSound(noiseBean.getPath(), noiseBean.getName(), noiseBean.getVolume())
                                .initSoundPool();
                    }

                    adapter.refreshItem(noiseBean);
                }

                break;

            // Icon and text are set to the expected new state right away instead of calling
            // updateToggle.
            case R.id.toggle_all:
                if (SoundPlayer.getInstance().isAnyPlaying()) {
                    SoundPlayer.getInstance().pauseAll();

                    toggleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play, 0,  0, 0);
                    toggleView.setText(R.string.play_all);
                } else {
                    SoundPlayer.getInstance().loadAll();

                    toggleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pause, 0,  0, 0);
                    toggleView.setText(R.string.pause_all);
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noise_setting);

        initViews();
        checkDownloads();
    }

    /**
     * Clearing the listener stops the singleton from calling back into this activity after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SoundPlayer.getInstance().setListener(null);
    }

    /**
     * Only user drags on a slider tagged with a bean change anything. The bean's volume becomes
     * progress / 100 (35 gives 0.35) and is pushed to SoundPlayer under the sound's name.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && seekBar.getTag() instanceof NoiseBean) {
            NoiseBean noiseBean = (NoiseBean) seekBar.getTag();
            noiseBean.setVolume(progress * 1.0f / 100);
            SoundPlayer.getInstance().setVolume(noiseBean.getName(), noiseBean.getVolume());

            adapter.refreshItem(noiseBean);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Row adapter for the sounds; it owns its own copy of the bean list.
     */
    public static class NoiseAdapter extends RecyclerView.Adapter {

        public ArrayList<NoiseBean> items;
        public View.OnClickListener clickListener;
        public SeekBar.OnSeekBarChangeListener seekListener;

        public NoiseAdapter(ArrayList<NoiseBean> items, View.OnClickListener clickListener,
                            SeekBar.OnSeekBarChangeListener seekListener) {
            // The list is copied, so later changes to the caller's list do not affect the rows.
            this.items = new ArrayList<>();
            this.items.addAll(items);
            this.clickListener = clickListener;
            this.seekListener = seekListener;
        }

        @Override
        public NoiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NoiseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_noise_list_item,
                    parent, false), clickListener, seekListener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((NoiseViewHolder) holder, position);
        }

        public void bindItem(NoiseViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        /**
         * Finds the bean with indexOf and redraws only that row; a bean not in the list causes no
         * redraw.
         */
        public void refreshItem(NoiseBean noiseBean) {
            int pos = items.indexOf(noiseBean);
            if (pos >= 0) {
                this.notifyItemChanged(pos);
            }
        }

        public static class NoiseViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public SeekBar volumeBar;
            public ImageView iconView;

            public NoiseViewHolder(View itemView, View.OnClickListener clickListener,
                                   SeekBar.OnSeekBarChangeListener seekListener) {
                super(itemView);

                this.nameView = (TextView) itemView.findViewById(R.id.name_view);
                this.volumeBar = (SeekBar) itemView.findViewById(R.id.voice_view);
                this.iconView = (ImageView) itemView.findViewById(R.id.play_view);

                this.iconView.setOnClickListener(clickListener);
                this.volumeBar.setOnSeekBarChangeListener(seekListener);
            }

            /**
             * The tags set here are how the activity's listeners find the bean behind a clicked
             * icon or a dragged slider.
             */
            public void bind(NoiseBean noiseBean) {
                this.nameView.setText(noiseBean.getName());
                // clear the tag so programmatic progress changes are not treated as user input
                this.volumeBar.setTag(null);
                this.volumeBar.setMax(100);
                // Volume 0.5 maps to progress 50 on the 0–100 scale set just above.
                this.volumeBar.setProgress((int) (noiseBean.getVolume() * 100));
                this.volumeBar.setTag(noiseBean);

                if (SoundPlayer.getInstance().isPlaying(noiseBean.getName())) {
                    iconView.setImageResource(R.drawable.ic_pause);
                } else {
                    iconView.setImageResource(R.drawable.ic_play);
                }
                // Without this tag, onClick's instanceof check fails and the play click is
                // ignored.
                this.iconView.setTag(noiseBean);
            }
        }
    }
}
