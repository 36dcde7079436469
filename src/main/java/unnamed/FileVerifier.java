package unnamed;

import android.text.TextUtils;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;

/**
 * Unpacks a downloaded, password-protected zip archive: its file is written into a folder under the
 * name asked for. Answers false, writing nothing, where the file isn't such an archive (a download
 * that isn't packed), no password is given, or the password doesn't open it.
 */
public final class FileVerifier {

    private FileVerifier() {
    }

    public static boolean extract(File archive, String password, String dir, String fileName) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        try {
            ZipFile zipFile = new ZipFile(archive, password.toCharArray());
            if (!zipFile.isValidZipFile()) {
                return false;
            }
            for (FileHeader header : zipFile.getFileHeaders()) {
                if (!header.isDirectory()) {
                    zipFile.extractFile(header, dir, fileName);
                    return true;
                }
            }
            return false;
        } catch (ZipException e) {
            Logger2.logError(e);
            return false;
        }
    }
}
