/*
 * Checks that FileUtils.writeToFile returns false, and leaves no file at the target path, when its
 * input stream throws partway through. The wrapped stream serves bytes normally until its buffer
 * is drained, then throws, much as a dropped connection would. It runs under Robolectric with
 * FileVerifierTest's PlainApp as the application.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A download or copy whose stream breaks off partway fails and leaves no truncated file.
@RunWith(RobolectricTestRunner.class)
@Config(application = FileVerifierTest.PlainApp.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aStreamThatBreaksOffPartwayWritesNothing() {
        InputStream dropped = new FilterInputStream(new ByteArrayInputStream("one\ntwo".getBytes(StandardCharsets.UTF_8))) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // available() reaches 0 only after all seven bytes have been handed out. So at
                // least one read succeeds before the throw, and some data has already arrived when
                // the failure comes.
                if (in.available() == 0) {
                    throw new IOException("connection reset");
                }
                return super.read(b, off, len);
            }
        };
        File target = new File(dir.getRoot(), "paper.txt");

        assertFalse(FileUtils.writeToFile(dropped, target.getPath(), 1));
        // No file may remain, not even a truncated one holding the bytes read before the failure.
        assertFalse(target.exists());
    }
}
