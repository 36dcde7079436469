/*
 * Pretends to run on API 28 and checks that moveFromPackageDir moves a file from the old package
 * folder under the external storage root to the same relative path directly under that root. The
 * real SDK level is saved when the test object is built and put back after each test.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.elsatro.jlpt.utils.ExamApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class AppFileUtilsTest {
    /**
     * SDK_INT is a static field that the test overwrites, so the value is captured before any test
     * changes it.
     */
    private final int sdkInt = Build.VERSION.SDK_INT;

    @After
    public void tearDown() {
        // Without this reset, later tests in the same JVM would still see API 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
    }

    // Below API 29, migrateStorageDirs deletes the old package folder after this move.
    @Test
    public void movesDataOutOfTheOldPackageFolder() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        String root = AppFileUtils.getExternalStorageRoot();
        File old = new File(root + "/com.elsatro.jlpt/.a/record/r1.mp3");
        // The nested record folders have to exist before Files.write can create the file.
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), new byte[]{1, 2, 3});

        // The argument is the relative folder, so the file at
        // root/com.elsatro.jlpt/.a/record/r1.mp3 should arrive at root/.a/record/r1.mp3.
        assertTrue(AppFileUtils.moveFromPackageDir("/.a/record/"));
        assertTrue(new File(root + "/.a/record/r1.mp3").isFile());
    }
}
