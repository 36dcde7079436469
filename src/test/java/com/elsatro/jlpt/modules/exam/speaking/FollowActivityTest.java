package com.elsatro.jlpt.modules.exam.speaking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsatro.jlpt.model.biz.speaking.FollowBean;
import com.elsatro.jlpt.utils.ExamApp;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.FollowSpeakingController;
import unnamed.TipOverlay2;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class FollowActivityTest {

    // Deleting a recording asks first: cancel keeps the file, delete removes it.
    @Test
    public void theDeleteButtonOfTheDialogDeletesTheRecordingAndCancelKeepsIt() throws IOException {
        Locale.setDefault(new Locale("language")); // NewHomeActivityTest: leaves BaseActivity's hidden key unwritten
        FollowActivity screen = Robolectric.buildActivity(FollowActivity.class).setup().get();
        TipOverlay2.getInstance().hideImmediately(); // the no-records dialog: the test database holds none
        // A player already holds the media session, whose tag is hidden; the new player's set-up, posted
        // to the main thread, stops at the hidden audio service, so the main thread isn't run from here on.
        AudioPlaybackController.sessionRefCount.set(0);
        screen.controller = FollowSpeakingController.create();
        File record = File.createTempFile("record", ".mp3");
        FollowBean bean = new FollowBean();
        bean.setRecordPath(record.getPath());
        screen.updateRecordPanel(bean);

        screen.deleteButton.performClick();
        TipOverlay2.getInstance().nextButton.performClick();
        assertTrue(record.exists());
        TipOverlay2.getInstance().hideImmediately();

        screen.deleteButton.performClick();
        TipOverlay2.getInstance().doneButton.performClick();
        assertFalse(record.exists());
        TipOverlay2.getInstance().hideImmediately();
        AudioPlaybackController.sessionRefCount.set(-1);
    }
}
