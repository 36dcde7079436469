/*
 * Plays one audio clip at a time through an Android MediaPlayer, from a file on disk or from the
 * app's assets, and reports progress to the listener held by the base controller. setSource resets
 * the player and calls prepareAsync, and onPrepared marks the clip prepared and starts it when
 * autoPlay is set. Until then, resume, pause, stop and seeking do nothing. While the clip plays,
 * progressUpdater reposts itself on the background handler to report the position and to pause at
 * the controller's timeout. onCompletion loads the playlist entry after the current path, and
 * playback methods and callbacks lock on the class object that getInstance also uses.
 */
package com.elsatro.jlpt.utils.speed;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.elsatro.jlpt.base.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.BackgroundExecutor;
import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.StringDecoder;
import unnamed.ToastManager;

public class LocalAudioPlayer extends AudioPlaybackController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Shared player created lazily by getInstance; disposeSession clears it only when the disposed
     * object is this same instance, so the next getInstance builds a new one.
     */
    public static LocalAudioPlayer instance;

    /**
     * Descriptor of the asset currently loaded; it is closed before another source is opened and
     * again in disposeSession.
     */
    public AssetFileDescriptor assetDescriptor;

    public MediaPlayer mediaPlayer;
    public String path;
    /**
     * Delay in milliseconds between progressUpdater runs; it is read at each repost, so a change
     * applies from the next tick.
     */
    public int progressInterval = 1000;
    /**
     * prepared turns true only in onPrepared and false on a new source, stop, error or disposal;
     * autoPlay makes onPrepared start playback straight away.
     */
    public boolean prepared = false, autoPlay = false;
    public Object userData;
    /**
     * Ordered source paths; onCompletion finds the current path here to choose the next clip.
     */
    public ArrayList playlist = new ArrayList();
    public float speed = 1.0F;
    /**
     * Created with capacity 2 on the first setItemAt; maps integer keys to any caller value.
     */
    public SparseArray extras;

    public Handler handler = BackgroundExecutor.getInstance().getHandler();
    /**
     * Tick that runs while a listener is set. Example: with a timeout of 30000 and a position of
     * 30250 it reports onProgress(30000), pauses and returns without reposting. Below the timeout
     * it reports the position through onSegmentStart and schedules itself again.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            if (listener != null && isPlaying()) {
                int timeout = getTimeoutMillis();
                if (timeout >= 0 && getCurrentIndex() >= timeout) {
                    listener.onProgress(timeout);
                    pause();
                    return;
                }
                listener.onSegmentStart(path, getCurrentIndex());
            }

            // Removing before reposting leaves at most one pending tick, even when resume has
            // already posted this runnable.
            handler.removeCallbacks(this);
            handler.postDelayed(this, progressInterval);
        }
    };
    public String errorText;

    /**
     * Checks once without the lock and again inside it, so concurrent first calls still create
     * only one player.
     */
    public static LocalAudioPlayer getInstance() {
        if (instance == null) {
            synchronized (LocalAudioPlayer.class) {
                if (instance == null) {
                    instance = new LocalAudioPlayer();
                }
            }
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    // Asset sources are opened through the AssetManager instead of a file path
    private boolean isAssetPath(String paramString) {
        // For an asset source, setSource passes the part after this marker, taken from the split
        // result at index 1, to AssetManager.openFd.
        return paramString.contains(StringDecoder.decode("", ""));
    }

    /**
     * Each object builds its own MediaPlayer at once, so players from createEmpty and createNamed
     * are separate from the singleton.
     */
    public LocalAudioPlayer() {
        initPlayer();
    }

    public static LocalAudioPlayer createEmpty() {
        return new LocalAudioPlayer();
    }

    public static LocalAudioPlayer createNamed(String text) {
        return new LocalAudioPlayer(text);
    }

    /**
     * errorText replaces the default toast shown when onError deletes a failing file.
     */
    public LocalAudioPlayer(String text) {
        this();
        this.errorText = text;
    }

    @Override
    public Object getItemAt(int index) {
        // Returns null both before any setItemAt and when the index has no entry.
        if (extras != null)
            return extras.get(index, null);
        else
            return null;
    }

    @Override
    public boolean isSpeaking() {
        return mediaPlayer == null;
    }

    @Override
    public boolean isPlaying() {
        synchronized (LocalAudioPlayer.class) {
            // prepared is checked first, so the MediaPlayer is never asked while preparation is
            // still running.
            return prepared && mediaPlayer.isPlaying();
        }
    }

    @Override
    public boolean isPaused() {
        return prepared;
    }

    /**
     * Ticks are cancelled before pausing, so no progress report follows onRangeEnd. After a 120 ms
     * wait the player is checked again, and if it still reports playing, stop() drops the source
     * entirely.
     */
    public void pause() {
        synchronized (LocalAudioPlayer.class) {
            if (!prepared)
                return;
            if (mediaPlayer.isPlaying()) {
                handler.removeCallbacks(progressUpdater);
                Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + toString());
                mediaPlayer.pause();
                SystemClock.sleep(120L);
                scheduleUnregisterReceivers();
                if (mediaPlayer.isPlaying())
                    stop();
                if (listener != null)
                    listener.onRangeEnd(path, mediaPlayer.getCurrentPosition());
            }
        }
    }

    /**
     * Position is in milliseconds and is ignored until prepared; the listener learns of the
     * finished seek through onPageEnd in onSeekComplete.
     */
    public void setCurrentIndex(int paramInt) {
        synchronized (LocalAudioPlayer.class) {
            if (!prepared)
                return;
            Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + paramInt);
            mediaPlayer.seekTo(paramInt);
        }
    }

    public void setLooping(boolean paramBoolean) {
        synchronized (LocalAudioPlayer.class) {

            // Stored even when unprepared, so the clip starts by itself later in onPrepared.
            autoPlay = paramBoolean;

            if (paramBoolean && prepared) {
                resume();
            }
        }
    }

    public void setSource(String paramString) {
        synchronized (LocalAudioPlayer.class) {
            // Setting the current path again returns here, so the clip is not reloaded or
            // restarted.
            if (path != null && path.equals(paramString))
                return;

            path = paramString;

            try {
                // A disposed object has no player, so a fresh one is built instead of resetting.
                if (mediaPlayer == null)
                    initPlayer();
                else {
                    mediaPlayer.reset();
                }
                // Cleared right after the reset so nothing reads position or duration until the
                // new onPrepared.
                prepared = false;
                if (assetDescriptor != null)
                    assetDescriptor.close();
                if (isAssetPath(paramString)) {
                    assetDescriptor = App.getInstance2().getAssets().openFd(paramString.split(StringDecoder.decode("", ""))[1]);
                    // An empty asset or a missing file is reported through onSourceChanged, and
                    // path is cleared so a later setSource with the same path is not skipped by
                    // the early return.
                    if (assetDescriptor.getLength() > 0L) {
                        mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
                    } else {
                        if (listener != null) {
                            listener.onSourceChanged(paramString);
                            path = null;
                            return;
                        }
                    }
                } else {
                    if (FileUtils.exists(paramString)) {
                        mediaPlayer.setDataSource(paramString);
                    } else {
                        if (listener != null) {
                            listener.onSourceChanged(paramString);
                            path = null;
                            return;
                        }
                    }
                }
                // Preparation completes asynchronously in onPrepared.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // Missing files, and failures whose message contains a marker text, are reported
                // as a changed source; any other failure disposes the whole session.
                if (e instanceof FileNotFoundException) {
                    if (listener != null) {
                        listener.onSourceChanged(paramString);
                        path = null;
                    }
                } else if (e.getMessage() != null && e.getMessage().contains(StringDecoder.decode("", ""))) {
                    if (listener != null) {
                        listener.onSourceChanged(paramString);
                        path = null;
                    }
                } else {
                    disposeSession();
                }
                Logger2.error(e);
            }
        }
    }

    /**
     * A null list is ignored, and an empty list clears the playlist but keeps the current source;
     * otherwise the first entry is loaded.
     */
    public void setQueue(ArrayList paramArrayList) {
        if (paramArrayList != null) {
            this.playlist.clear();
            this.playlist.addAll(paramArrayList);
            if (this.playlist.size() > 0)
                setSource((String) this.playlist.get(0));
        }
    }

    public void setListener(PlaybackListener paramPlaybackListener) {
        synchronized (LocalAudioPlayer.class) {
            this.listener = paramPlaybackListener;
        }
    }

    public void setProgressInterval(int paramInt) {
        this.progressInterval = paramInt;
    }

    public void setPlaybackSpeed(float paramFloat) {
        // Stored only, for getProgress to return; nothing here applies it to the MediaPlayer.
        speed = paramFloat;
    }

    public void setItemAt(int paramInt, Object paramObject) {
        if (extras == null)
            extras = new SparseArray(2);
        extras.put(paramInt, paramObject);
    }

    public void setCurrentItem(Object paramObject) {
        userData = paramObject;
    }

    /**
     * The position before start picks the callback. Example: paused at 4200 ms gives
     * onPageStart(path, about 4200), while a position of 10 ms or less counts as a fresh start and
     * gives onRangeStart. Ticks run only when a listener is set.
     */
    public void resume() {
        synchronized (LocalAudioPlayer.class) {
            if (!prepared || mediaPlayer.isPlaying())
                return;
            int i = mediaPlayer.getCurrentPosition();
            Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + toString());
            mediaPlayer.start();
            scheduleRegisterReceivers();
            if (listener != null) {
                handler.post(progressUpdater);
                if (i > 10)
                    listener.onPageStart(path, mediaPlayer.getCurrentPosition());
                else
                    listener.onRangeStart(path, mediaPlayer.getCurrentPosition());
            }
        }
    }

    /**
     * Acts only while the clip is playing. It then clears prepared and path, so the same source
     * can be set again and must be prepared anew.
     */
    public void stop() {
        synchronized (LocalAudioPlayer.class) {
            if (!prepared)
                return;
            if (mediaPlayer.isPlaying()) {
                handler.removeCallbacks(progressUpdater);
                Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + toString());
                mediaPlayer.stop();
                scheduleUnregisterReceivers();
                if (listener != null) {
                    listener.onError(path);
                }
                prepared = false;
                path = null;
            }
        }
    }

    /**
     * Registers this object for all five MediaPlayer callbacks before any source is set, so no
     * preparation or completion event is missed.
     */
    public final void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setAudioStreamType(3);

        AudioAttributes paramInt = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build();
        mediaPlayer.setAudioAttributes(paramInt);
        showMutedToast();

        float f = getPlaybackSpeed();
        mediaPlayer.setVolume(f, f);
    }

    /**
     * prepared is cleared before stop(), so stop() returns at once and the listener gets no
     * onError during disposal. The descriptor and player are then released and all references are
     * dropped.
     */
    public void disposeSession() {
        super.disposeSession();
        synchronized (LocalAudioPlayer.class) {
            prepared = false;
            scheduleUnregisterReceivers();
            stop();
            if (assetDescriptor != null) {
                try {
                    assetDescriptor.close();
                } catch (IOException localIOException) {
                    localIOException.printStackTrace();
                }
                assetDescriptor = null;
            }
            if (mediaPlayer != null) {
                Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + toString());
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            userData = null;
            if (extras != null) {
                extras.clear();
                extras = null;
            }
            listener = null;
            path = null;
            mediaPlayer = null;
            if (instance == this)
                instance = null;
        }
    }

    /**
     * Example: with playlist [a, b, c] and path b, index 1 is not the last index 2, so c is
     * loaded. With path c, ticks stop and onTitleChanged fires. With a path absent from the list,
     * indexOf gives -1 and entry 0 is loaded. The next clip plays by itself only if autoPlay is
     * set.
     */
    public void onCompletion(MediaPlayer paramMediaPlayer) {
        synchronized (LocalAudioPlayer.class) {
            if (playlist.size() > 0) {
                int i = playlist.indexOf(path);
                if (i == -1 + playlist.size()) {
                    handler.removeCallbacks(progressUpdater);
                    if (listener != null)
                        listener.onTitleChanged(path);
                } else {
                    setSource((String) playlist.get(i + 1));
                }
            } else {
                handler.removeCallbacks(progressUpdater);
                if (listener != null)
                    listener.onTitleChanged(path);
            }
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
     * For code 1, the file at path is deleted if it exists and a message is shown. Other codes
     * show a different message and log both codes.
     */
    public boolean onError(MediaPlayer paramMediaPlayer, int what, int extra) {
        synchronized (LocalAudioPlayer.class) {
            if (what == 1) {
                File localFile = new File(path);
                if (localFile.exists()) {
                    localFile.delete();
                    if (TextUtils.isEmpty(errorText))
                        ToastManager.getInstance().showMessage(2131820676);
                    else
                        ToastManager.getInstance().showText(errorText);

                }
            } else {
                ToastManager.getInstance().showMessage(2131820677);
                Logger2.error(new IllegalStateException(
                        StringDecoder.decode("", "") + what + StringDecoder.decode("", "") + extra));
            }
            prepared = false;
        }
        return true;
    }

    public boolean onInfo(MediaPlayer paramMediaPlayer, int i, int j) {
        // Returning false leaves every info event unhandled.
        return false;
    }

    public void onPrepared(MediaPlayer paramMediaPlayer) {
        synchronized (LocalAudioPlayer.class) {
            prepared = true;
            if (listener != null) {
                // The listener receives the total duration in milliseconds through onSegmentEnd.
                listener.onSegmentEnd(path, paramMediaPlayer.getDuration());
            }
            Logger2.debug(TAG, StringDecoder.decode("", "") + path);
            if (autoPlay) {
                resume();
                Logger2.debug(TAG, StringDecoder.decode("", ""));
            }
        }
    }

    public void onSeekComplete(MediaPlayer paramMediaPlayer) {
        synchronized (LocalAudioPlayer.class) {
            if (listener != null)
                listener.onPageEnd(path, paramMediaPlayer.getCurrentPosition());
        }
    }

    public String getSource() {
        return path;
    }

    /**
     * Returns 0 until prepared, the same value as the start of a clip.
     */
    public int getCurrentIndex() {
        synchronized (LocalAudioPlayer.class) {
            if (prepared)
                return mediaPlayer.getCurrentPosition();
            return 0;
        }
    }

    public int getTotalCount() {
        synchronized (LocalAudioPlayer.class) {
            if (prepared)
                return mediaPlayer.getDuration();
            return 0;
        }
    }

    public ArrayList getQueue() {
        // Returns the live list rather than a copy, so changes made by callers affect which clip
        // onCompletion picks next.
        return this.playlist;
    }

    public float getProgress() {
        return this.speed;
    }

    public Object getCurrentItem() {
        return this.userData;
    }
}
