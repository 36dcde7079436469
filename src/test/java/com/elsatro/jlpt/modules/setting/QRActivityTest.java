/*
 * Feeds QRActivity a scan result with two codes, then taps its viewfinder and expects the screen
 * to finish. The screen finishing is the sign that the tapped code was accepted as the scan. The
 * code "50%off" contains a percent sign that begins no escape sequence, and it must still be
 * accepted.
 */
package com.elsatro.jlpt.modules.setting;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.utils.ExamApp;
import com.king.camera.scan.AnalyzeResult;
import com.king.view.viewfinderview.ViewfinderView;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ScanResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class QRActivityTest {

    // Two codes are found and the one tapped holds a '%' that starts no escape: it is taken as scanned.
    @Test
    public void aTappedCodeWithABarePercentSignIsTakenAsScanned() {
        Locale.setDefault(new Locale("language")); // NewHomeActivityTest: leaves BaseActivity's hidden key unwritten
        QRActivity screen = Robolectric.buildActivity(QRActivity.class).setup().get();
        // Both results share the whole 100 by 100 area of the analysed bitmap.
        Rect whole = new Rect(0, 0, 100, 100);
        screen.onScanResultCallback(new AnalyzeResult<>(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888),
                Arrays.asList(new ScanResult("50%off", whole), new ScanResult("other", whole))));

        ViewfinderView finder = screen.findViewById(R.id.viewfinder_view);
        long now = SystemClock.uptimeMillis();
        // The tap is a single ACTION_UP at the viewfinder's centre; no ACTION_DOWN is sent before
        // it.
        finder.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, finder.getWidth() / 2f, finder.getHeight() / 2f, 0));
        // The test sees that a code was taken because the screen is finishing.
        assertTrue(screen.isFinishing());
    }
}
