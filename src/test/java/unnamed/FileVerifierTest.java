/*
 * Checks FileVerifier.extract(archive, password, outDir, name). It returns true, and writes the
 * archive's single entry as outDir/name, when the password matches. It returns false for a wrong
 * password, an empty one, or a file that isn't a zip. packed builds the archive with zip4j, using
 * ZIP_STANDARD encryption on one small text file. Each test gets a fresh TemporaryFolder, so the
 * fixed file names never clash.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elsatro.baselibrary.base.AbstractApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A downloaded paper comes as a password-protected zip: its file is unpacked under the name asked
// for; a wrong password or a download that isn't packed unpacks nothing.
@RunWith(RobolectricTestRunner.class)
@Config(application = FileVerifierTest.PlainApp.class)
public class FileVerifierTest {
    // App itself isn't in the build yet; the unpacking only logs through android.util.Log.
    public static class PlainApp extends AbstractApp {
        @Override
        public Context getContext() {
            // The application serves as its own Context.
            return this;
        }
    }

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private File packed(String password) throws Exception {
        // newFile throws if the name already exists, so packed can be called only once per test.
        File text = dir.newFile("papers.txt");
        Files.write(text.toPath(), "one\ntwo".getBytes(StandardCharsets.UTF_8));
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        File archive = new File(dir.getRoot(), "paper.zip");
        // The password given to ZipFile protects the entry, because the parameters turn encryption
        // on.
        new ZipFile(archive, password.toCharArray()).addFile(text, parameters);
        return archive;
    }

    @Test
    public void theRightPasswordUnpacksTheFileUnderTheAskedName() throws Exception {
        File archive = packed("0042");
        File out = dir.newFolder("out");

        assertTrue(FileVerifier.extract(archive, "0042", out.getPath(), "custom_1.txt"));
        // The entry was stored as papers.txt, so finding its content under custom_1.txt shows that
        // extract writes under the asked name.
        assertEquals("one\ntwo", new String(Files.readAllBytes(new File(out, "custom_1.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aWrongPasswordOrAnUnpackedFileUnpacksNothing() throws Exception {
        File archive = packed("0042");
        // An empty file that is not a zip at all.
        File plain = dir.newFile("plain.mp3");
        File out = dir.newFolder("out");

        assertFalse(FileVerifier.extract(archive, "0043", out.getPath(), "custom_1.txt"));
        assertFalse(FileVerifier.extract(plain, "0042", out.getPath(), "plain.mp3"));
        // An empty password is refused like a wrong one.
        assertFalse(FileVerifier.extract(archive, "", out.getPath(), "custom_1.txt"));
    }
}
