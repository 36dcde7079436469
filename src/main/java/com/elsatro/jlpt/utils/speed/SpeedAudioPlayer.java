/*
 * Plays one audio clip at a time from a file or an asset through MediaPlayer, with an adjustable
 * playback rate applied through PlaybackParams. setSource resets the player and prepares it
 * asynchronously, and onPrepared starts playback when autoPlay is set. While playing, a
 * self-reposting tick reports the position and pauses at the controller's timeout. Rate changes
 * run on the background executor, and a failure there disposes the session. A playback error other
 * than code 1 also changes a stored setting and the PlaybackController mode.
 */
package com.elsatro.jlpt.utils.speed;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.modules.setting.SettingActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.StringDecoder;
import unnamed.ToastManager;

public class SpeedAudioPlayer extends AudioPlaybackController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * disposeSession clears this unconditionally, so the next getInstance call builds a new
     * player.
     */
    public static SpeedAudioPlayer instance;
    public MediaPlayer mediaPlayer;
    public String path;
    public int progressInterval = 1000;
    public boolean prepared = false, autoPlay = false;
    public Object userData;
    public ArrayList playlist = new ArrayList();
    public float speed = 1.0F;
    public SparseArray extras;

    public Handler handler = BackgroundExecutor.getInstance().getHandler();
    /**
     * Example: with a timeout of 5000 and a position of 5100 it reports onProgress(5000) and
     * pauses without reposting; otherwise it reports the position and reschedules after
     * progressInterval.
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

            // Removing first keeps only one tick pending when resume posts it again.
            handler.removeCallbacks(this);
            handler.postDelayed(this, progressInterval);
        }
    };

    /**
     * Released before a new asset is opened and during disposal.
     */
    public AssetFileDescriptor assetDescriptor;

    public static SpeedAudioPlayer getInstance() {
        if (instance == null) {
            synchronized (SpeedAudioPlayer.class) {
                if (instance == null)
                    instance = new SpeedAudioPlayer();
            }
        }
        return instance;
    }

    // Asset sources are opened through the AssetManager instead of a file path
    private boolean isAssetPath(String paramString) {
        return paramString.contains(StringDecoder.decode("", ""));
    }

    /**
     * The player exists only from construction until disposeSession; callbacks are registered
     * before any source is set.
     */
    public SpeedAudioPlayer() {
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

    @Override
    public Object getItemAt(int index) {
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
        synchronized (SpeedAudioPlayer.class) {
            return prepared && mediaPlayer.isPlaying();
        }
    }

    @Override
    public boolean isPaused() {
        return prepared;
    }

    /**
     * Here ticks are cancelled after onRangeEnd is sent, and the 120 ms wait lets the pause settle
     * before the second check, which may call stop().
     */
    public void pause() {
        synchronized (SpeedAudioPlayer.class) {
            if (!prepared)
                return;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                SystemClock.sleep(120L);
                scheduleUnregisterReceivers();
                if (mediaPlayer.isPlaying())
                    stop();
                if (listener != null)
                    listener.onRangeEnd(path, mediaPlayer.getCurrentPosition());
                handler.removeCallbacks(progressUpdater);
            }
        }
    }

    public void setCurrentIndex(int paramInt) {
        synchronized (SpeedAudioPlayer.class) {
            if (!prepared)
                return;
            // Milliseconds; onSeekComplete reports the landing position through onPageEnd.
            mediaPlayer.seekTo(paramInt);
        }
    }

    public void setLooping(boolean paramBoolean) {
        synchronized (SpeedAudioPlayer.class) {
            // Kept for onPrepared when the clip is still loading.
            this.autoPlay = paramBoolean;
            if (paramBoolean && prepared) {
                resume();
            }
        }
    }

    public void setSource(String paramString) {
        synchronized (SpeedAudioPlayer.class) {
            // Setting the current path again is a no-op.
            if (path != null && path.equals(paramString))
                return;
            path = paramString;
            try {
                mediaPlayer.reset();

                // Cleared so nothing reads position or duration before the new onPrepared.
                prepared = false;
                if (assetDescriptor != null)
                    assetDescriptor.close();
                if (isAssetPath(paramString)) {
                    // The asset name is the part after the marker, taken from the split result at
                    // index 1.
                    assetDescriptor = App.getInstance2().getAssets().openFd(paramString.split(StringDecoder.decode("", ""))[1]);
                    mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
                } else {
                    mediaPlayer.setDataSource(paramString);
                }
                mediaPlayer.prepareAsync();
            } catch (IOException localIOException) {
                disposeSession();
                localIOException.printStackTrace();
            }
        }
    }

    /**
     * A null list is ignored; a non-empty list loads its first entry.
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
        synchronized (SpeedAudioPlayer.class) {
            this.listener = paramPlaybackListener;
        }
    }

    public void setProgressInterval(int paramInt) {
        this.progressInterval = paramInt;
    }

    public void setPlaybackSpeed(float paramFloat) {
        speed = paramFloat;
        // Applied at once, even before a source is prepared.
        updateSpeed(paramFloat);
    }

    public void setItemAt(int paramInt, Object paramObject) {
        if (extras == null)
            extras = new SparseArray(2);
        extras.put(paramInt, paramObject);
    }

    public void setCurrentItem(Object paramObject) {
        userData = paramObject;
    }

    public void resume() {
        synchronized (SpeedAudioPlayer.class) {
            if (!prepared || mediaPlayer.isPlaying())
                return;
            // More than 10 ms already played means resuming (onPageStart); otherwise it is a fresh
            // start (onRangeStart). Ticks begin after that callback.
            int i = mediaPlayer.getCurrentPosition();
            mediaPlayer.start();
            scheduleRegisterReceivers();
            if (listener != null) {
                if (i > 10)
                    listener.onPageStart(path, mediaPlayer.getCurrentPosition());
                else
                    listener.onRangeStart(path, mediaPlayer.getCurrentPosition());
                handler.post(progressUpdater);
            }
        }
    }

    /**
     * Ticks are removed whenever the clip is prepared, even if it is not playing; path and
     * prepared are cleared only when it was playing.
     */
    public void stop() {
        synchronized (SpeedAudioPlayer.class) {
            if (prepared) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    scheduleUnregisterReceivers();
                    if (listener != null)
                        listener.onError(path);
                    prepared = false;
                    path = null;
                }
                handler.removeCallbacks(progressUpdater);
            }
        }
    }

    public final void updateSpeed(float paramFloat) {
        applySpeed(mediaPlayer, paramFloat);
    }

    /**
     * Runs on the background executor against the player passed in. If setSpeed or
     * setPlaybackParams throws, a tip message is posted and the session is disposed, which leaves
     * this object without a player.
     */
    public void applySpeed(final MediaPlayer paramMediaPlayer, final float paramFloat) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            public void run() {
                try {
                    PlaybackParams paramInt = new PlaybackParams();
                    paramInt.setSpeed(paramFloat);
                    paramMediaPlayer.setPlaybackParams(paramInt);
                } catch (Exception localException) {
                    Logger2.error(localException);
                    ToastManager.getInstance().postMessage(R.string.speed_tips);
                    disposeSession();
                }
            }
        });
    }

    /**
     * prepared is cleared before stop(), so stop() returns at once with no listener callback. The
     * descriptor and player are then released and the singleton is cleared.
     */
    public void disposeSession() {
        super.disposeSession();
        synchronized (SpeedPlayer2.class) {
            prepared = false;
            scheduleUnregisterReceivers();
            stop();
            if (assetDescriptor != null) {
                try {
                    assetDescriptor.close();
                } catch (IOException localIOException2) {
                    localIOException2.printStackTrace();
                }
                assetDescriptor = null;
            }
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            listener = null;
            mediaPlayer = null;
            path = null;
            instance = null;
        }
    }

    /**
     * Example: with playlist [x, y] and path x, index 0 is not the last index 1, so y is loaded;
     * at y the listener gets onTitleChanged and ticks stop.
     */
    public void onCompletion(MediaPlayer paramMediaPlayer) {
        synchronized (SpeedAudioPlayer.class) {
            if (playlist.size() > 0) {
                int i = playlist.indexOf(path);
                if (i == -1 + playlist.size()) {
                    if (listener != null)
                        listener.onTitleChanged(path);
                    handler.removeCallbacks(progressUpdater);
                    return;
                }
                setSource((String) playlist.get(i + 1));
            } else {
                if (listener != null)
                    listener.onTitleChanged(path);
                handler.removeCallbacks(progressUpdater);
            }
        }
    }

    /**
     * Returning true keeps MediaPlayer from also calling onCompletion. For code 1, an existing
     * file at path is deleted. Other codes store 3 through SettingActivity.setStoredIndex and
     * PlaybackController.setMode, then log both codes.
     */
    public boolean onError(MediaPlayer paramMediaPlayer, int what, int extra) {
        synchronized (SpeedAudioPlayer.class) {
            if (what == 1) {
                File localFile = new File(path);
                if (localFile.exists()) {
                    localFile.delete();
                    ToastManager.getInstance().showMessage(R.string.speed_tips_1);
                }
            } else {
                ToastManager.getInstance().showMessage(R.string.speed_tips_2);
                SettingActivity.setStoredIndex(3);
                PlaybackController.setMode(3);
                Logger2.error(new IllegalStateException(
                        StringDecoder.decode("", "") + what + StringDecoder.decode("", "") + extra));
            }
            prepared = false;
        }

        return true;
    }

    public boolean onInfo(MediaPlayer paramMediaPlayer, int i, int j) {
        // Info events are left unhandled.
        return false;
    }

    public void onPrepared(MediaPlayer paramMediaPlayer) {
        synchronized (SpeedAudioPlayer.class) {
            prepared = true;
            if (listener != null)
                listener.onSegmentEnd(path, paramMediaPlayer.getDuration());
            Logger2.debug(TAG, StringDecoder.decode("", "")
                    + path);
            if (autoPlay) {
                resume();
                Logger2.debug(TAG, StringDecoder.decode("", ""));
            }
        }
    }

    public void onSeekComplete(MediaPlayer paramMediaPlayer) {
        synchronized (SpeedAudioPlayer.class) {
            if (listener != null)
                listener.onPageEnd(path, paramMediaPlayer.getCurrentPosition());
        }
    }

    public String getSource() {
        return path;
    }

    /**
     * 0 until prepared.
     */
    public int getCurrentIndex() {
        synchronized (SpeedAudioPlayer.class) {
            if (prepared)
                return mediaPlayer.getCurrentPosition();
            return 0;
        }
    }

    public int getTotalCount() {
        synchronized (SpeedAudioPlayer.class) {
            if (prepared)
                return mediaPlayer.getDuration();
            return 0;
        }
    }

    public ArrayList getQueue() {
        // The live list, not a copy.
        return this.playlist;
    }

    public float getProgress() {
        // Returns the last rate given to setPlaybackSpeed.
        return this.speed;
    }

    public Object getCurrentItem() {
        return this.userData;
    }
}
