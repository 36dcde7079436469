/*
 * Checks a Track that plays a registered media file through its prepare, seek and start steps,
 * with every callback written to one event list. The main looper is drained after prepareAsync and
 * after seekTo so that each callback has run before the next step. The test holds that a speed set
 * while paused does not start playback, that it still applies once start is called, and that each
 * listener fires exactly once, in call order.
 */
package com.elsatro.jlpt.utils.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackTest {

    // SpeedPlayer2 hears of a finished seek through the track's seek listener and only then goes on
    // playing; a speed chosen while paused must not start the track but apply once it plays.
    @Test
    public void seekEndsAreReportedAndSpeedWaitsForStart() throws Exception {
        // Robolectric's media player only knows files registered here, so this path must match the
        // one passed to setDataSource; the file gets a duration of 60000 ms and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Track track = new Track(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        // The prepared listener records the duration, so "prepared 60000" shows the registered
        // media info reached the track.
        track.setOnPreparedListener(t -> events.add("prepared " + t.getDuration()));
        track.setOnSeekListener(t -> events.add("seek " + t.getCurrentPosition()));
        track.setDataSource("/sdcard/a.mp3");
        track.prepareAsync();
        // Draining the looper delivers the prepared callback; the steps below assume the track has
        // finished preparing.
        shadowOf(Looper.getMainLooper()).idle();

        track.setPlaybackSpeed(1.5F);
        // The track has not been started, so a true value here would mean setting the speed had
        // started playback.
        assertFalse(track.isPlaying());
        track.seekTo(30000);
        // Draining again delivers the seek completion, whose listener reads the position as 30000,
        // before start is called.
        shadowOf(Looper.getMainLooper()).idle();
        track.start();

        assertTrue(track.isPlaying());
        assertEquals(1.5F, track.getPlaybackSpeed(), 0F);
        // The exact list shows that neither setPlaybackSpeed nor start fired an extra prepared or
        // seek event.
        assertEquals(List.of("prepared 60000", "seek 30000"), events);
    }
}
