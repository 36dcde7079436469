/*
 * Plays audio from a remote address, an app asset or a local file through one ExoPlayer, and adds
 * a queue, speed control, queued seeks and periodic progress callbacks to a listener. The
 * constructor builds the player in a task posted to a main-looper Handler and then sets ready.
 * Later player work is posted to that same Handler. After each new source, prepared turns true the
 * first time the player reaches state 3. Pause, resume, seek and speed changes run on the player
 * only once prepared, through runIfPrepared. A start request made earlier through setLooping is
 * kept in pendingPlay and honoured by notifyPrepared. Flags are AtomicBooleans, compound updates
 * lock on SpeedPlayer.class, and disposeSession releases the player and clears the singleton.
 */
package com.elsatro.jlpt.utils.speed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FileUtils;
import unnamed.StringDecoder;

public class SpeedPlayer extends AudioPlaybackController {

    public static final String STRING_CONSTANT = StringDecoder.decode("", "");


    /**
     * Singleton used by getInstance's double-checked locking; volatile so another thread never
     * sees a half-built object; disposeSession sets it back to null.
     */
    public static volatile SpeedPlayer instance;
    /**
     * Null until the constructor's posted task runs on the main looper, and null again after
     * disposeSession releases it.
     */
    public SimpleExoPlayer player;

    //当前播放控制并异步的在播放的音频url
    public String currentUri;
    /**
     * Ordered queue; on track end the next entry after the first occurrence of currentUri is
     * loaded, since indexOf returns the first match.
     */
    public ArrayList<String> playlist = new ArrayList<>();
    public Object tag;
    /**
     * Index-to-object map created lazily by setItemAt and read by getItemAt.
     */
    public SparseArray extras;

    /**
     * Kept so the chosen speed can be applied to the player again once each new source becomes
     * prepared.
     */
    public float playbackSpeed = 1.0f;

    public Handler handler;

    /**
     * Delay in milliseconds between runs of positionUpdater.
     */
    public int progressIntervalMs = 1000;
    /**
     * True once the player has reached state 3 for the current source; cleared by a new source, a
     * player error or disposeSession.
     */
    public AtomicBoolean prepared = new AtomicBoolean(false);

    /**
     * Set only after the posted constructor task has built and configured the player, so
     * runIfPrepared never posts work before it exists.
     */
    public AtomicBoolean ready = new AtomicBoolean(false);

    /**
     * Request to start playback as soon as the source is prepared; consumed by notifyPrepared and
     * cleared by resume's posted task.
     */
    public AtomicBoolean pendingPlay = new AtomicBoolean(false);
    /**
     * Read once when the player is built: false gives repeat mode 0 and true gives mode 2.
     */
    public AtomicBoolean repeatEnabled = new AtomicBoolean(false);

    /**
     * Play state set at once by pause and resume, before their posted player work runs; isPlaying
     * combines it with prepared.
     */
    public AtomicBoolean playing = new AtomicBoolean(false);

    /**
     * Seek targets in milliseconds that arrive while another seek is in flight; onSeekProcessed
     * drains them in arrival order.
     */
    public final LinkedList<Integer> pendingSeeks = new LinkedList<>();

    /**
     * True from the first seek issued by setCurrentIndex until the last queued seek has been
     * processed.
     */
    public AtomicBoolean seekPending = new AtomicBoolean(false);

    /**
     * Makes the end-of-track logic run once per ended state; reset when buffering starts or a new
     * source is loaded.
     */
    public AtomicBoolean endHandled = new AtomicBoolean(false);

    public static boolean isInstanceCreated() {
        return instance != null;
    }

    /**
     * All player setup is posted to the main looper, so the player field is still null when this
     * constructor returns.
     */
    public SpeedPlayer() {
        handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                player = new SimpleExoPlayer.Builder(App.getInstance2(), new DefaultRenderersFactory(App.getInstance2()))
                        .setTrackSelector(new DefaultTrackSelector()).build();
                // Exact seeking lands on the requested millisecond instead of a nearby sync point,
                // which the seek position reports rely on.
                player.setSeekParameters(SeekParameters.EXACT);
                player.setAudioAttributes(new AudioAttributes.Builder().setContentType(2).setUsage(1).build(), false);
                player.setPlaybackParameters(new PlaybackParameters(playbackSpeed));
                player.setRepeatMode(!repeatEnabled.get() ? 0 : 2);
                player.addListener(new Player.EventListener() {
                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {
                        // Clearing prepared makes later pause, resume and seeks no-ops until a new
                        // source is prepared.
                        prepared.set(false);
                        if (error.getCause() instanceof ParserException) {
                            // Only a file at currentUri is deleted; for a remote or asset address
                            // no such file exists, so nothing is removed.
                            File file = new File(currentUri);
                            if (file.exists()) {
                                file.delete();
                            }
                            if (listener != null) {
                                listener.onCompleted(App.getInstance2().getString(R.string.tip_audio_corrupted));
                            }
                        } else if (error.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                            if (error.getCause().getCause() instanceof UnknownHostException) {
                                if (listener != null) {
                                    listener.onCompleted(error.getCause().getCause().getMessage());
                                }
                                // An unknown host means the load never reaches state 3, so the
                                // buffering indicator is ended here instead.
                                if (bufferingListener != null) {
                                    bufferingListener.onBufferingEnded();
                                }
                            } else {
                                if (listener != null) {
                                    listener.onCompleted(error.getMessage());
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onCompleted(error.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onPositionDiscontinuity(int reason) {

                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {

                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                    }

                    @Override
                    public void onSeekProcessed() {
                        // Seeks run one at a time. For example, setCurrentIndex(1000), (2000) and
                        // (3000) before the first completes give seekTo(1000) and queue [2000,
                        // 3000]; each processed seek polls the next, and after 3000 the empty
                        // queue clears seekPending and reports the final position through
                        // onPageEnd.
                        synchronized (SpeedPlayer.class) {
                            if (pendingSeeks.isEmpty()) {
                                // A rewind from the end handler never sets seekPending, so it
                                // reports nothing here.
                                if (seekPending.compareAndSet(true, false)) {
                                    if (listener != null) {
                                        listener.onPageEnd(currentUri, (int) player.getCurrentPosition());
                                    }
                                }
                            } else {
                                player.seekTo(pendingSeeks.poll());
                            }
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        if (player == null) {
                            return;
                        }
                        // 2 缓冲中, 3 就绪, 4 播放结束
                        switch (playbackState) {
                            case 2:
                                if (bufferingListener != null) {
                                    bufferingListener.onBufferingStarted();
                                }
                                // A new buffering phase means playback has moved on from any
                                // previous end, so the next end must be handled again.
                                endHandled.set(false);
                                break;
                            case 3:
                                if (bufferingListener != null) {
                                    bufferingListener.onBufferingEnded();
                                }
                                // Later buffering cycles also reach state 3; the compare-and-set
                                // keeps notifyPrepared and the speed reapply to the first ready
                                // state per source.
                                if (prepared.compareAndSet(false, true)) {
                                    notifyPrepared(); //对外通知触发播放开始
                                    player.setPlaybackParameters(new PlaybackParameters(playbackSpeed));
                                }
                                break;
                            case 4:
                                // With playlist [a, b] and currentUri b, index is 1, the last
                                // entry, so playback stops and rewinds to 0. With currentUri a, b
                                // is loaded. With currentUri c, which is not in the list, indexOf
                                // gives -1 and -1 + 1 loads a.
                                if (endHandled.compareAndSet(false, true)) {
                                    removePositionCallbacks();
                                    synchronized (SpeedPlayer.class) {
                                        if (playlist.size() > 0) {
                                            int index = playlist.indexOf(currentUri);
                                            if (index == playlist.size() - 1) {
                                                // pause only changes the player through a posted
                                                // task, so playWhenReady is also cleared directly
                                                // before the rewind.
                                                pause();
                                                if (listener != null) {
                                                    listener.onTitleChanged(currentUri);
                                                }
                                                player.setPlayWhenReady(false);
                                                player.seekTo(0);
                                            } else {
                                                // setSource posts its work, so the next track is
                                                // prepared after this callback returns.
                                                setSource(playlist.get(index + 1));
                                            }
                                        } else {
                                            pause();
                                            if (listener != null) {
                                                listener.onTitleChanged(currentUri);
                                            }
                                            player.setPlayWhenReady(false); //player资源不销毁
                                            player.seekTo(0);
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                player.setAudioAttributes(new AudioAttributes.Builder().setUsage(Util.getAudioUsageForStreamType(3))
                        .setContentType(Util.getAudioContentTypeForStreamType(3)).build(), false);
                showMutedToast();
                player.setVolume(getPlaybackSpeed());
                // Set last so nothing is posted through runIfPrepared until the player above is
                // fully configured.
                ready.set(true);
            }
        });
    }

    public static SpeedPlayer newInstance() {
        // Returns a separate object that is not stored in instance.
        return new SpeedPlayer();
    }

    /**
     * The second null check inside the lock stops two threads from both creating an instance.
     */
    public static SpeedPlayer getInstance() {
        if (instance == null) {
            synchronized (SpeedPlayer.class) {
                if (instance == null) {
                    instance = new SpeedPlayer();
                }
            }
        }
        return instance;
    }

    public BufferingListener bufferingListener;

    private boolean isAssetUri(String url) {
        return url.contains(StringDecoder.decode("", ""));
    }

    /**
     * setSource tests this before isAssetUri, so an address matching both is loaded as remote.
     */
    public final boolean isRemoteUri(String url) {
        return url.startsWith(StringDecoder.decode("", ""));
    }

    @Override
    public Object getCurrentItem() {
        return tag;
    }

    @Override
    public Object getItemAt(int index) {
        if (extras != null) {
            // Returns null when nothing was stored at that index.
            return extras.get(index, null);
        }
        return null;
    }

    @Override
    public boolean isPlaying() {
        synchronized (SpeedPlayer.class) {
            // After an error prepared is false, so this reports false even if the playing flag is
            // still set.
            return prepared.get() && playing.get();
        }
    }

    @Override
    public boolean isPaused() {
        return prepared.get();
    }

    @Override
    public boolean isSpeaking() {
        return player == null;
    }

    public boolean isReady() {
        return ready.get();
    }

    public void playNew(String uri) {
        // Clearing currentUri first bypasses setSource's same-address shortcut, so the address is
        // prepared again even when it is already loaded.
        currentUri = null;
        setSource(uri);
    }

    public void setBufferingListener(BufferingListener bufferingListener) {
        this.bufferingListener = bufferingListener;
    }

    /**
     * Compares the position with a limit from getTimeoutMillis; a negative limit means no limit.
     * With a limit of 30000, a position of 12000 reports onSegmentStart(uri, 12000); a position of
     * 30500 reports onProgress(30000) and pauses.
     */
    public final void checkPlaybackProgress() {
        synchronized (SpeedPlayer.class) {
            if (listener != null && isPlaying()) {
                int total = getTimeoutMillis();
                if (total < 0 || getCurrentIndex() < total) {
                    listener.onSegmentStart(currentUri, this.getCurrentIndex());
                } else {
                    listener.onProgress(total);
                    pause();
                }
            }
        }
    }

    /**
     * Reports the duration through onSegmentEnd and starts playback if one was requested; reached
     * from the first ready state and from setSource with the already loaded address.
     */
    public final void notifyPrepared() {
        synchronized (SpeedPlayer.class) {
            if (listener != null) {
                listener.onSegmentEnd(currentUri, (int) player.getDuration());
            }

            if (pendingPlay.compareAndSet(true, false)) {
                resume();
            }
        }
    }

    /**
     * Work is dropped unless a handler exists, the player is built and the source is prepared;
     * prepared is checked again when the task runs, because an error or a new source may clear it
     * in between.
     */
    public final void runIfPrepared(Runnable runnable) {
        if (handler != null && ready.get() && prepared.get()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (prepared.get()) {
                        runnable.run();
                    }
                }
            });
        }
    }

    /**
     * Reschedules itself every progressIntervalMs until removePositionCallbacks, but checks
     * progress only while playing.
     */
    public Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                checkPlaybackProgress();
            }
            handler.postDelayed(this, progressIntervalMs);
        }
    };

    /**
     * Removes every pending post of positionUpdater, which keeps a single update chain running.
     */
    public final void removePositionCallbacks() {
        if (handler != null) {
            handler.removeCallbacks(positionUpdater);
        }
    }

    @Override
    public void pause() {
        synchronized (SpeedPlayer.class) {
            if (prepared.get()) {
                playing.set(false);
                runIfPrepared(new Runnable() {
                    @Override
                    public void run() {
                        if (player.getPlayWhenReady()) {
                            removePositionCallbacks();
                            scheduleUnregisterReceivers();
                            player.setPlayWhenReady(false);
                            if (listener != null) {
                                listener.onRangeEnd(currentUri, (int) player.getCurrentPosition());
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void resume() {
        synchronized (SpeedPlayer.class) {
            if (prepared.get()) {
                playing.set(true);
                runIfPrepared(new Runnable() {
                    @Override
                    public void run() {
                        if (!player.getPlayWhenReady()) {
                            player.setPlayWhenReady(true);
                            checkPlaybackProgress();
                            if (handler != null) {
                                removePositionCallbacks();
                                handler.postDelayed(positionUpdater, 20);
                            }
                            scheduleRegisterReceivers();
                            if (listener != null) {
                                listener.onRangeStart(currentUri, (int) player.getCurrentPosition());
                            }
                        }
                        pendingPlay.set(false);
                    }
                });
            }
        }
    }

    @Override
    public void setListener(PlaybackListener listener) {
        synchronized (SpeedPlayer.class) {
            this.listener = listener;
        }
    }

    @Override
    public void setQueue(ArrayList uris) {
        if (uris != null) {
            playlist.clear();
            playlist.addAll(uris);
            if (playlist.size() > 0) {
                setSource(playlist.get(0));
            }
        }
    }

    @Override
    public void setLooping(boolean autoPlay) {
        pendingPlay.set(autoPlay);
        if (pendingPlay.get() && prepared.get()) {
            resume();
        }
    }

    @Override
    public void setSource(String uri) {
        synchronized (SpeedPlayer.class) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (player == null) {
                            return;
                        }

                        if (currentUri != null && currentUri.equals(uri)) {
                            if (prepared.get()) {
                                setCurrentIndex(0);
                                notifyPrepared();
                            }
                            return;
                        }

                        // Reset before preparing so the next ready state fires notifyPrepared and
                        // a later end is handled again.
                        prepared.set(false);
                        endHandled.set(false);

                        currentUri = uri;

                        try {
                            if (isRemoteUri(currentUri)) {
                                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                                String agent = Util.getUserAgent(App.getInstance2(), StringDecoder.decode("", ""));
                                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(App.getInstance2(),
                                        bandwidthMeter,
                                        new DefaultHttpDataSourceFactory(agent, bandwidthMeter));
                                Uri url = Uri.parse(currentUri);
                                player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(url));
                            } else if (isAssetUri(currentUri)) {
                                String[] split = currentUri.split(StringDecoder.decode("", ""));
                                // Takes the text after the first marker; if nothing follows the
                                // marker, split drops the empty tail, the index throws and the
                                // catch reports the address.
                                String path = split[1];
                                final Uri url = Uri.fromFile(new File(path));//获取asset目录下的资源
                                final AssetDataSource assetDataSource = new AssetDataSource(App.getInstance2());
                                // The asset is opened here, and the factory below returns this
                                // same opened source to the player.
                                assetDataSource.open(new DataSpec(url));
                                DataSource.Factory assetDataSourceFactory = new DataSource.Factory() {
                                    @Override
                                    public DataSource createDataSource() {
                                        return assetDataSource;
                                    }
                                };
                                MediaSource mediaSource = new ProgressiveMediaSource.Factory(assetDataSourceFactory).createMediaSource(url);
                                player.prepare(mediaSource);
                            } else if (FileUtils.isFileExists(currentUri)) {
                                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(App.getInstance2(), StringDecoder.decode("", ""));
                                MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                                        .createMediaSource(Uri.fromFile(new File(currentUri)));
                                player.prepare(mediaSource);
                            } else {
                                if (listener != null) {
                                    listener.onSourceChanged(uri);
                                }
                                // Cleared so a later setSource with this address is not treated as
                                // already loaded.
                                currentUri = null;
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onSourceChanged(uri);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setCurrentIndex(int index) {
        synchronized (SpeedPlayer.class) {
            if (prepared.get()) {
                runIfPrepared(new Runnable() {
                    @Override
                    public void run() {
                        if (seekPending.compareAndSet(false, true)) {
                            player.seekTo(index);
                        } else {
                            pendingSeeks.add(index);
                        }
                    }
                });
            }
        }
    }


    @Override
    public void setItemAt(int index, Object object) {
        if (extras == null) {
            extras = new SparseArray(2);
        }
        extras.put(index, object);
    }

    @Override
    public void setProgressInterval(int progressIntervalMs) {
        this.progressIntervalMs = progressIntervalMs;
    }

    @Override
    public void setCurrentItem(Object object) {
        tag = object;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        synchronized (SpeedPlayer.class) {
            if (listener != null) {
                listener.onSpeedChanged(speed);
            }

            playbackSpeed = speed;
            runIfPrepared(new Runnable() {
                @Override
                public void run() {
                    player.setPlaybackParameters(new PlaybackParameters(speed));
                }
            });
        }
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void disposeSession() {
        super.disposeSession();
        synchronized (SpeedPlayer.class) {
            if (prepared.get()) {
                tag = null;
                currentUri = null;
                if (extras != null) {
                    extras.clear();
                    extras = null;
                }
                removePositionCallbacks();
                scheduleUnregisterReceivers();
                listener = null;
                prepared.set(false);
                pendingPlay.set(false);
                playing.set(false);
                ready.set(false);
                pendingSeeks.clear();
                handler = null;
                if (player != null) {
                    player.release();
                    player = null;
                }
            }
            instance = null;
        }
    }

    @Override
    public String getSource() {
        return currentUri;
    }

    @Override
    public int getCurrentIndex() {
        // Playback position in milliseconds, cast to int; 0 when not prepared.
        return (int) getPositionMillis();
    }

    @Override
    public int getTotalCount() {
        synchronized (SpeedPlayer.class) {
            return prepared.get() ? (int) player.getDuration() : 0;
        }
    }

    @Override
    public ArrayList getQueue() {
        return playlist;
    }

    @Override
    public float getProgress() {
        return playbackSpeed;
    }

    public long getPositionMillis() {
        synchronized (SpeedPlayer.class) {
            // Reads the player position only while prepared, so it never touches an unprepared
            // player.
            return prepared.get() ? player.getCurrentPosition() : 0;
        }
    }


    /**
     * onBufferingStarted fires on state 2; onBufferingEnded fires on state 3 and on unknown-host
     * load errors.
     */
    public interface BufferingListener {

        void onBufferingEnded();

        void onBufferingStarted();
    }
}
