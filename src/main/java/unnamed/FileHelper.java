package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Reads and writes whole text files (the JSON caches) and deletes files by path.
 */
public final class FileHelper {

    private FileHelper() {
    }

    // writes the text, replacing the file or appending to it; false when it could not be written
    public static boolean writeString(File file, String text, Charset charset, boolean append) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(charset));
            return true;
        } catch (IOException e) {
            Logger2.logException(e);
            return false;
        }
    }

    // the file's text, or null when it doesn't exist or can't be read
    public static String readString(File file, Charset charset) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) != -1) {
                off += n;
            }
            return new String(bytes, 0, off, charset);
        } catch (IOException e) {
            Logger2.logException(e);
            return null;
        }
    }

    // deletes a file, or a folder with all it holds; true when nothing is left at the path
    public static boolean delete(String path) {
        return path == null || delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
