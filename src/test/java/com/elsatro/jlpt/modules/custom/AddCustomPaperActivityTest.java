/*
 * Starts AddCustomPaperActivity, swaps ToastManager's static instance for one that records the
 * thread each error is shown on, and triggers the three uploads. It then pumps the main looper
 * until three errors arrive and expects each of them on the test's own thread, which Robolectric
 * uses as the main thread.
 */
package com.elsatro.jlpt.modules.custom;

import static org.junit.Assert.assertEquals;

import com.elsatro.jlpt.utils.ExamApp;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TipOverlay;
import unnamed.ToastManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class AddCustomPaperActivityTest {

    @After
    public void tearDown() {
        // Restores the static instances so the recording toast manager and any tip left on screen
        // do not reach later tests.
        ToastManager.instance = null;
        TipOverlay.getInstance().removeImmediately();
    }

    // A cover picture, content file or answer file whose upload fails (no upload server here) is
    // reported by the screen's handler on the main thread, where it may touch views, not on the
    // upload's IO thread.
    @Test
    public void failedUploadsAreHandledOnMainThread() throws InterruptedException {
        Locale.setDefault(new Locale("language"));
        AddCustomPaperActivity activity = Robolectric.buildActivity(AddCustomPaperActivity.class).create().get();
        // A thread-safe list, since an error could be recorded from another thread while this one
        // reads the size.
        final List<Thread> threads = new CopyOnWriteArrayList<>();
        ToastManager.instance = new ToastManager() {
            @Override
            public void showError(String text) {
                threads.add(Thread.currentThread());
            }
        };

        activity.pictureView.setTag("cover.png");
        activity.uploadPictureFile();
        activity.contentFileView.setTag("content.txt");
        activity.uploadContentFile();
        activity.answerFileView.setTag("answer.txt");
        activity.uploadAnswerFile();
        // Waits at most 500 rounds of 20 ms, about ten seconds, and stops early once three errors
        // are recorded.
        for (int i = 0; i < 500 && threads.size() < 3; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(Arrays.asList(Thread.currentThread(), Thread.currentThread(), Thread.currentThread()), threads);
    }
}
