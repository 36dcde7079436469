/*
 * Runs AudioFocusManager against Robolectric's AudioManager under a plain Application. After
 * request succeeds, the listener from the last focus request is given four changes. The test then
 * checks how those changes are split between the two listeners. It also checks how the static
 * helpers classify each change.
 */
package com.elsatro.jlpt.utils.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioFocusManagerTest {

    // The players pause on a lasting loss, resume on a gain and let a short interruption pause them
    // unless they may go on more quietly: each change has to reach the listener that decides it.
    @Test
    public void focusChangesReachTheListenerThatDecidesThem() {
        Context context = RuntimeEnvironment.getApplication();
        AudioFocusManager manager = new AudioFocusManager(context);
        List<Integer> changes = new ArrayList<>();
        List<Integer> interruptions = new ArrayList<>();
        // Both listeners record the changes in the order they arrive.
        manager.setFocusChangeListener(changes::add);
        manager.setInterruptionListener(interruptions::add);

        assertTrue(manager.request());
        // request has to come first, because the listener is taken from the focus request that it
        // registered.
        AudioManager.OnAudioFocusChangeListener system = shadowOf(
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);

        // The lasting loss and the gain reach the focus-change listener, in that order.
        assertEquals(List.of(AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_GAIN), changes);
        // Both short losses go to the interruption listener instead.
        assertEquals(List.of(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK),
                interruptions);
        assertTrue(AudioFocusManager.isFocusLoss(changes.get(0)) && AudioFocusManager.isFocusGain(changes.get(1)));
        assertEquals(false, AudioFocusManager.isDuckable(interruptions.get(0)));
        // A plain short loss isn't duckable; the CAN_DUCK loss is.
        assertTrue(AudioFocusManager.isDuckable(interruptions.get(1)));
    }
}
