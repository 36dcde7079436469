/*
 * Wraps the system AudioManager for media playback: request builds one focus request on first use
 * and reuses it after that, abandon hands that same request back, and the system's focus callbacks
 * pass through dispatch, which splits them between the two listeners. Listeners may be set before
 * or after request, because dispatch reads the fields at each callback; a change with no matching
 * listener set is dropped.
 */
package com.elsatro.jlpt.utils.speed;

import android.content.Context;
import android.media.AudioManager;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;

/**
 * Asks for and gives back the audio focus for the players. A lasting loss or a gain goes to the
 * focus change listener; a short loss (another app speaks for a moment) goes to the interruption
 * listener, with whether the player may go on playing more quietly (isDuckable).
 */
public class AudioFocusManager {

    public interface FocusChangeListener {
        void onFocusChange(int focusChange);
    }

    public interface InterruptionListener {
        void onInterruption(int interruptionType);
    }

    /**
     * Fetched once from the context; every request and abandon goes through it.
     */
    public final AudioManager audioManager;
    public FocusChangeListener focusChangeListener;
    public InterruptionListener interruptionListener;
    public AudioFocusRequestCompat focusRequest;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean isFocusLoss(int focusChange) {
        return focusChange == AudioManager.AUDIOFOCUS_LOSS;
    }

    public static boolean isFocusGain(int focusChange) {
        return focusChange == AudioManager.AUDIOFOCUS_GAIN;
    }

    public static boolean isDuckable(int interruptionType) {
        return interruptionType == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
    }

    public void setFocusChangeListener(FocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public void setInterruptionListener(InterruptionListener listener) {
        interruptionListener = listener;
    }

    public boolean request() {
        // Built once and kept, so abandon passes the same request object that was used to ask for
        // focus.
        if (focusRequest == null) {
            focusRequest = new AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributesCompat.Builder()
                            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC).build())
                    .setOnAudioFocusChangeListener(this::dispatch)
                    .build();
        }
        // True only for AUDIOFOCUS_REQUEST_GRANTED; any other result gives false.
        return AudioManagerCompat.requestAudioFocus(audioManager, focusRequest)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandon() {
        // Before the first request there is nothing to give back, so the call does nothing.
        if (focusRequest != null) {
            AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest);
        }
    }

    public final void dispatch(int focusChange) {
        // Both short losses, ducking or not, go to the interruption listener with the raw value;
        // isDuckable tells them apart.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (interruptionListener != null) {
                interruptionListener.onInterruption(focusChange);
            }
        } else if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(focusChange);
        }
    }
}
