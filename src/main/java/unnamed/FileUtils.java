/*
 * Tests, creates, reads, writes, copies, deletes and downloads files, and shapes texts into names
 * and titles, with no state beyond two constants. Reads funnel through readBytes and copyStream,
 * which load a whole stream into memory and close it; copyFile and download both end in
 * writeToFile. Most failures are logged through Logger2 and turned into false, 0, an empty string
 * or null. writeString and writeFile throw their IOException instead, and md5 throws an unchecked
 * exception. Many public methods are plain aliases that forward to one of the others.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.os.StatFs;
import android.text.Html;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Normalizer;

/**
 * Files and paths for the whole app: tests, creating, copying, reading, writing and deleting files
 * and folders, their sizes and digests, downloads to a file, and the names made from texts.
 */
public final class FileUtils {
    /**
     * Size of each read chunk in copyStream, getStreamSize and getFileMd5, so a large file is
     * never read in one call.
     */
    private static final int BUFFER_SIZE = 8192;
    /**
     * Number of characters abbreviate keeps before it adds an ellipsis.
     */
    private static final int ABBREVIATION_LENGTH = 20;

    private FileUtils() {
    }

    // ---- tests

    public static boolean exists(String path) {
        // A null or empty path answers false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean fileExists(String path) {
        // True only for a regular file, so a folder path answers false.
        return exists(path) && new File(path).isFile();
    }

    public static boolean fileExists(File file) {
        return file != null && file.isFile();
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    public static boolean pathExists(String path) {
        return exists(path);
    }

    public static boolean notExists(String path) {
        return !exists(path);
    }

    public static boolean isMissing(String path) {
        return !exists(path);
    }

    public static boolean isDirectory(String path) {
        return exists(path) && new File(path).isDirectory();
    }

    public static boolean isFile(String path) {
        return fileExists(path);
    }

    // a file without content, a folder without files, or one that is not there
    public static boolean isEmpty(String path) {
        // The path must not be null, because new File rejects it. A missing path is neither folder
        // nor file, so getFileSize gives 0 and the path counts as empty.
        File file = new File(path);
        if (file.isDirectory()) {
            String[] children = file.list();
            // list() returns null when the folder can't be read, and that also counts as empty.
            return children == null || children.length == 0;
        }
        return getFileSize(path) <= 0L;
    }

    public static boolean isEmptyFile(String path) {
        return isEmpty(path);
    }

    public static boolean hasFreeSpace(String path, long bytes) {
        return hasFreeSpace(new File(path), bytes);
    }

    public static boolean hasFreeSpace(File path, long bytes) {
        try {
            // StatFs reports the bytes the app can use. The test is strictly greater, so asking
            // for exactly the free amount answers false.
            StatFs stat = new StatFs(path.getAbsolutePath());
            return stat.getAvailableBytes() > bytes;
        } catch (Exception e) {
            // Used when StatFs throws, for example on a path it can't stat. getUsableSpace gives 0
            // for a path that names no partition, so the answer is then false.
            return path.getUsableSpace() > bytes;
        }
    }

    // ---- creating

    public static boolean createDirs(String path) {
        File dir = new File(path);
        // An existing folder counts as success; mkdirs answers false when a file already sits at
        // the path.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean makeDirs(String path) {
        return createDirs(path);
    }

    // the file with its folders; false where it can't be made
    public static boolean createFile(String path) {
        File file = new File(path);
        // Anything already at the path counts as success, a folder included.
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the folders can't be made, createNewFile
            // throws, and that is logged and answered with false.
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            Logger2.logException(e);
            return false;
        }
    }

    public static boolean createFileIfAbsent(String path) {
        return createFile(path);
    }

    // ---- deleting

    // a file, or a folder with all it holds
    public static boolean delete(File file) {
        // A path that is already gone answers false, unlike FileHelper.delete, which counts
        // nothing left as success.
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty folder. listFiles is null for
        // a plain file, which skips the loop. Child results are dropped; a child that stays makes
        // the final delete, and so the answer, false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && delete(new File(path));
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // Only removes regular files; a folder path answers false and is left in place.
        return file != null && file.isFile() && file.delete();
    }

    public static boolean deletePath(String path) {
        return delete(path);
    }

    public static boolean deleteDir(String path) {
        return delete(path);
    }

    // a file that is left empty is of no use
    public static void cleanUp(File file) {
        // Only zero-length regular files are removed; the delete result is dropped.
        if (file != null && file.isFile() && file.length() == 0L) {
            file.delete();
        }
    }

    // the empty files in a folder
    public static void cleanUpDir(String path) {
        // Only the folder's direct children are checked; cleanUp skips subfolders, so empty files
        // deeper down stay.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                cleanUp(child);
            }
        }
    }

    // ---- names and sizes

    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // Only '/' separates parts, so "a/b/c.txt" gives "c.txt" and a path ending in '/' gives
        // "".
        int index = path.lastIndexOf('/');
        return index < 0 ? path : path.substring(index + 1);
    }

    // the last part of an address, without its query
    public static String fileNameOf(String url) {
        String name = getFileName(url);
        if (name == null) {
            return null;
        }
        int query = name.indexOf('?');
        return query < 0 ? name : name.substring(0, query);
    }

    // the name without folders and extension
    public static String getDisplayName(String name) {
        String fileName = getFileName(name);
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        // Requiring dot > 0 keeps a name that starts with a dot whole, so ".nomedia" stays
        // ".nomedia" and "dir/a.b.mp3" gives "a.b".
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    // a text made fit to be a file name
    public static String toFileName(String text) {
        if (text == null) {
            return "";
        }
        // The text is trimmed first, then each run of characters that paths forbid or of
        // whitespace becomes one underscore, so " my file?.txt " gives "my_file_.txt".
        return text.trim().replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
    }

    public static long getFileSize(String path) {
        // An empty path gives 0, and so does a folder, since only regular files are measured.
        return TextUtils.isEmpty(path) ? 0L : getFileSize(new File(path));
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0L;
    }

    public static long getSize(String path) {
        return getFileSize(path);
    }

    public static long getStreamSize(InputStream in) {
        // The stream is read to its end and closed, so it can't be used afterwards. On a read
        // error the bytes counted so far are returned.
        long size = 0L;
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                size += read;
            }
        } catch (IOException e) {
            Logger2.logException(e);
        } finally {
            closeQuietly(in);
        }
        return size;
    }

    // the length of an audio file in milliseconds, 0 where it can't be read
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a text of milliseconds. A bad path or a non-numeric value
            // lands in the catch and gives 0.
            return duration == null ? 0L : Long.parseLong(duration);
        } catch (Exception e) {
            return 0L;
        } finally {
            try {
                // Release failures are swallowed so they can't replace the value already being
                // returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // ---- texts

    public static String normalize(String text) {
        // NFC composes a base letter and a combining mark into one character, so "e" plus a
        // combining acute becomes "é" and compares equal to a typed "é".
        return text == null ? "" : Normalizer.normalize(text, Normalizer.Form.NFC);
    }

    // the plain text of a passage, without its markup
    public static String readContent(String passage) {
        if (passage == null) {
            return null;
        }
        // fromHtml drops tags and turns entities such as "&amp;" into "&"; trim removes the line
        // breaks that block tags leave at the ends.
        return Html.fromHtml(passage).toString().trim();
    }

    // the start of a passage, as a title
    public static String abbreviate(String text) {
        String content = readContent(text);
        // Length is counted after the markup is removed. A 25-character text becomes its first 20
        // characters plus "…", 21 in all.
        if (content == null || content.length() <= ABBREVIATION_LENGTH) {
            return content;
        }
        return content.substring(0, ABBREVIATION_LENGTH) + "…";
    }

    // ---- digests

    public static String hash(String text) {
        // The text must not be null. Hashing its UTF-8 bytes gives the same 32 lowercase hex
        // digits for the same text on any device.
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String getMd5(String path) {
        return getFileMd5(new File(path));
    }

    public static String getFileMd5(String path) {
        return getFileMd5(new File(path));
    }

    public static String getFileMd5(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    public static String getChecksum(File file) {
        return getFileMd5(file);
    }

    private static String md5(byte[] bytes) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            // MD5 is a digest every Java platform must provide, so its absence is wrapped as
            // unchecked rather than handled.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking gives 0 to 255 before formatting, so byte -1 gives "ff" and byte 10 gives
            // "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // ---- reading

    public static String readText(File file) {
        try {
            // A missing file throws FileNotFoundException, an IOException, which is logged and
            // answered with "".
            return readText(new FileInputStream(file));
        } catch (IOException e) {
            Logger2.logException(e);
            return "";
        }
    }

    public static String readText(InputStream in) {
        return readString(in, StandardCharsets.UTF_8);
    }

    public static String readString(InputStream in) {
        return readString(in, StandardCharsets.UTF_8);
    }

    public static String readString(File file, Charset charset) {
        try {
            return readString(new FileInputStream(file), charset);
        } catch (IOException e) {
            Logger2.logException(e);
            return "";
        }
    }

    public static String readFile(File file) {
        return readString(file, StandardCharsets.UTF_8);
    }

    public static String readFile(String path, String encoding) {
        return readString(new File(path), Charset.forName(encoding));
    }

    private static String readString(InputStream in, Charset charset) {
        byte[] bytes = readBytes(in);
        // A read failure gives "" rather than null, so callers can't tell it from an empty file.
        return bytes == null ? "" : new String(bytes, charset);
    }

    private static byte[] readBytes(InputStream in) {
        // Holds the whole stream in memory and closes it on every path; the answer is null only
        // when reading fails.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copyStream(in, out);
        } catch (IOException e) {
            Logger2.logException(e);
            return null;
        } finally {
            closeQuietly(in);
        }
        return out.toByteArray();
    }

    // UTF-8 or UTF-16 by their marks or their bytes, else the Chinese GBK
    public static String detectCharset(String path) {
        // The whole file is read. The three-byte head starts zero-filled, so a file shorter than
        // three bytes is compared against zeros.
        byte[] head = new byte[3];
        byte[] bytes;
        try {
            bytes = readBytes(new FileInputStream(path));
        } catch (IOException e) {
            // A missing or unreadable file falls back to UTF-8.
            return StandardCharsets.UTF_8.name();
        }
        if (bytes == null) {
            return StandardCharsets.UTF_8.name();
        }
        System.arraycopy(bytes, 0, head, 0, Math.min(3, bytes.length));
        // FE FF and FF FE are the two UTF-16 byte order marks, big- and little-endian.
        if ((head[0] & 0xff) == 0xFE && (head[1] & 0xff) == 0xFF
                || (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xFE) {
            return StandardCharsets.UTF_16.name();
        }
        try {
            // REPORT makes any invalid sequence throw instead of being replaced, so only fully
            // valid UTF-8 answers UTF-8. Plain ASCII and a UTF-8 byte order mark both pass.
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes));
            return StandardCharsets.UTF_8.name();
        } catch (CharacterCodingException e) {
            return "GBK";
        }
    }

    // ---- writing and copying

    // its callers (ModifyListActivity) handle the failure themselves
    public static void writeString(File file, String text, Charset charset, boolean append) throws IOException {
        // The stream is closed even when the write fails. append false replaces the old content.
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked; a folder that can't be made shows up as a
                // FileNotFoundException from FileOutputStream.
                parent.mkdirs();
            }
            out = new FileOutputStream(file, append);
            out.write(text.getBytes(charset));
        } finally {
            closeQuietly(out);
        }
    }

    public static void writeFile(String content, String path, Charset charset) throws IOException {
        // Always replaces the file's content.
        writeString(new File(path), content, charset, false);
    }

    // writes the stream to the file, trying as many times as asked; the stream is closed after
    public static boolean writeToFile(InputStream in, String path, int attempts) {
        // The stream is read and closed once, before any attempt, so every attempt writes the same
        // bytes. With attempts of 0 or less the stream is still consumed and the answer is false.
        byte[] bytes = readBytes(in);
        if (bytes == null) {
            return false;
        }
        for (int i = 0; i < attempts; i++) {
            OutputStream out = null;
            try {
                // createFile makes any missing folders; FileOutputStream then truncates whatever
                // the file held.
                createFile(path);
                out = new FileOutputStream(path);
                out.write(bytes);
                return true;
            } catch (IOException e) {
                Logger2.logException(e);
            } finally {
                closeQuietly(out);
            }
        }
        return false;
    }

    public static boolean copyFile(String source, String target) {
        return copyFile(source, target, 1);
    }

    // copies the file, trying as many times as asked
    public static boolean copyFile(String source, String target, int attempts) {
        // The source must be a regular file; a folder or a missing path answers false at once.
        if (!fileExists(source)) {
            return false;
        }
        for (int i = 0; i < attempts; i++) {
            try {
                // Each attempt opens a fresh stream because writeToFile consumes and closes it.
                // The inner count of 1 means copyFile(…, 3) writes at most three times.
                if (writeToFile(new FileInputStream(source), target, 1)) {
                    return true;
                }
            } catch (IOException e) {
                Logger2.logException(e);
            }
        }
        return false;
    }

    // a file, or a folder with all it holds
    public static void copy(String source, String target) {
        File from = new File(source);
        if (from.isDirectory()) {
            // Folders are recreated and each name is copied under target recursively. copyFile's
            // answer is dropped, so one failed file doesn't stop the rest.
            createDirs(target);
            String[] names = from.list();
            if (names != null) {
                for (String name : names) {
                    copy(new File(from, name).getPath(), new File(target, name).getPath());
                }
            }
        } else {
            copyFile(source, target);
        }
    }

    // ---- downloads

    public static boolean download(String url, String path) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 30 seconds. Any status other than 200, such as 404 or 304, answers
            // false without writing.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // writeToFile loads the whole body into memory and writes it once.
            return writeToFile(connection.getInputStream(), path, 1);
        } catch (IOException e) {
            Logger2.logException(e);
            return false;
        } finally {
            if (connection != null) {
                // Disconnecting in finally releases the connection on every path, the early
                // returns included.
                connection.disconnect();
            }
        }
    }

    public static boolean downloadTo(String url, String path) {
        return download(url, path);
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        // Copies until end of stream; neither stream is closed here, so the callers close them.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        // A null is allowed because the stream may never have been opened. Close errors are
        // swallowed so they can't hide the result or an earlier exception.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
