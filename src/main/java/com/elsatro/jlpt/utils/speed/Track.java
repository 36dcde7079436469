package com.elsatro.jlpt.utils.speed;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * The sound track SpeedPlayer2 plays: a MediaPlayer whose playback speed can be set while it plays
 * (through PlaybackParams). Its listeners are told when it is prepared, has finished, has failed and
 * when its position has moved by a seek (the progress and the seek listener are the same callback).
 */
public class Track {

    public interface PreparedListener {
        void onPrepared(Track track);
    }

    public interface CompletionListener {
        void onCompletion(Track track);
    }

    public interface ErrorListener {
        boolean onError(Track track, int what, int extra);
    }

    public interface ProgressListener {
        void onProgress(Track track);
    }

    public interface SeekListener extends ProgressListener {
    }

    public final Context context;
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public float playbackSpeed = 1.0F;
    // the speed the player was last given; a new or reset player plays at 1
    private float appliedSpeed = 1.0F;
    public ProgressListener progressListener;

    public Track(Context context) {
        this.context = context;
    }

    public void setOnPreparedListener(PreparedListener listener) {
        mediaPlayer.setOnPreparedListener(mp -> listener.onPrepared(this));
    }

    public void setOnCompletionListener(CompletionListener listener) {
        mediaPlayer.setOnCompletionListener(mp -> listener.onCompletion(this));
    }

    public void setOnErrorListener(ErrorListener listener) {
        mediaPlayer.setOnErrorListener((mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnProgressListener(ProgressListener listener) {
        progressListener = listener;
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (progressListener != null) {
                progressListener.onProgress(this);
            }
        });
    }

    public void setOnSeekListener(SeekListener listener) {
        setOnProgressListener(listener);
    }

    @SuppressWarnings("deprecation")
    public void setAudioStreamType(int streamType) {
        mediaPlayer.setAudioStreamType(streamType);
    }

    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    public void setDataSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        mediaPlayer.setDataSource(fd, offset, length);
    }

    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public void start() {
        mediaPlayer.start();
        if (playbackSpeed != appliedSpeed) {
            applySpeed();
        }
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    public void reset() {
        mediaPlayer.reset();
        appliedSpeed = 1.0F;
    }

    public void release() {
        mediaPlayer.release();
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    // Setting the speed of a paused MediaPlayer would start it, so a paused track takes it at start()
    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (mediaPlayer.isPlaying()) {
            applySpeed();
        }
    }

    public final void applySpeed() {
        mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
        appliedSpeed = playbackSpeed;
    }
}
