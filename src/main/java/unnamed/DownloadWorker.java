/*
 * Runs a download worker thread that repeatedly takes a task from pollTask and downloads it over
 * HttpURLConnection, following redirects itself. Bytes go into a temporary file, and a small side
 * file keeps a server value plus the total length so that a later attempt can resume that file
 * instead of starting over. When the body is complete, finalizeFile checks an optional checksum
 * and then either extracts the file or renames it to its final name. The shared field mTask is set
 * by run for each task and read by nearly every other method, so those methods only make sense
 * while a task is being processed. Subclasses supply the hooks for lifecycle, progress, task
 * source and network policy.
 */
package unnamed;

import android.accounts.NetworkErrorException;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.elsatro.jlpt.base.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Base implement for file download
 */
public abstract class DownloadWorker implements Runnable {

    /**
     * Decoded once at class load and sent with every request in addRequestHeaders.
     */
    public static final String USER_AGENT = StringDecoder.decode("", "");

    /**
     * Built once in the static block from Build fields, and sent in addRequestHeaders only when an
     * earlier step has not already set that header.
     */
    public static final String DEVICE_INFO;

    static {
        // Fragments are appended in a fixed order: a decoded prefix, the optional release version,
        // a decoded separator, the release again, an optional section with the model and build id,
        // and then a decoded suffix.
        StringBuilder buffer = new StringBuilder();

        final String androidInfo = Build.VERSION.RELEASE;
        final boolean hasAndroidInfo = !TextUtils.isEmpty(androidInfo);
        final String buildID = Build.ID;
        final boolean hasBuildID = !TextUtils.isEmpty(buildID);
        // The model is appended only when the codename equals a decoded value and the model is
        // non-empty; otherwise only the build id can fill the section below.
        final boolean isFroyo = StringDecoder.decode("", "").equals(Build.VERSION.CODENAME);
        final boolean hasModel = !TextUtils.isEmpty(Build.MODEL);
        final boolean isFroyoWithModel = isFroyo && hasModel;

        buffer.append(StringDecoder.decode("", ""));

        if (hasAndroidInfo) {
            buffer.append(StringDecoder.decode("", ""));
            buffer.append(androidInfo);
        }

        buffer.append(StringDecoder.decode("", ""));

        if (hasAndroidInfo) {
            buffer.append(" ").append(androidInfo);
        }

        // The decoded fragment that opens this section is written only when at least one item will
        // follow it.
        if (isFroyoWithModel || hasBuildID) {

            buffer.append(StringDecoder.decode("", ""));

            if (isFroyoWithModel) {
                buffer.append(" ").append(Build.MODEL);
            }

            if (hasBuildID) {
                buffer.append(StringDecoder.decode("", ""));
                buffer.append(buildID);
            }

        }

        buffer.append(StringDecoder.decode("", ""));

        DEVICE_INFO = buffer.toString();
    }

    /**
     * Replaced by run on each loop pass with the task from pollTask; every download method reads
     * it and assumes it is non-null.
     */
    public DownloadTask mTask;

    /**
     * Adds fixed headers and the user agent, then a header whose handling depends on addResume,
     * then resume headers when the temp file allows it, and finally DEVICE_INFO.
     */
    public void addRequestHeaders(HttpURLConnection connection, boolean addResume) throws IOException {
        connection.addRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        connection.addRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        connection.addRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        connection.addRequestProperty(StringDecoder.decode("", ""), USER_AGENT);

        // addRequestProperty appends another value for the key, while setRequestProperty replaces
        // any values already set for it.
        if (addResume) {
            connection.addRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else {
            connection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        connection.addRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        // Resume headers are considered only when a partial temp file exists from an earlier
        // attempt.
        File f2 = new File(mTask.getSaveDir(), mTask.getTempFileName());
        if (f2.exists()) {
            String eTag = readCachedHeader();
            if (!TextUtils.isEmpty(eTag)) {
                // The cached text is the value written by saveResumeInfo, a separator, and the
                // total length; the total is read from two characters past the separator's start,
                // and a malformed number throws NumberFormatException out of this method.
                int split = eTag.indexOf(StringDecoder.decode("", ""));
                // Example: cached total 5000 and a temp file of 1200 bytes gives 5000 > 1200, so
                // both headers are added and the second embeds 1200; a temp file already at 5000
                // bytes adds neither.
                if (split > 0 && Long.parseLong(eTag.substring(split + 2)) > f2.length()) {
                    connection.addRequestProperty(
                            StringDecoder.decode("", ""),
                            eTag.substring(0, split)
                    );
                    connection.addRequestProperty(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""
                            ) + f2.length() + StringDecoder.decode("", "")
                    );
                }
            }
        }

        // A header name already set by the steps above keeps its value, and DEVICE_INFO is not
        // added.
        if (!connection.getRequestProperties().containsKey(StringDecoder.decode("", ""))) {
            connection.addRequestProperty(StringDecoder.decode("", ""), DEVICE_INFO);
        }
    }

    /**
     * True only when the policy forbids mobile data, a context is available, and NetworkUtils
     * reports a type other than 4; with a null context it is never restricted.
     */
    public final boolean isNetworkRestricted() {
        return !getNetworkPolicy().isMobileAllowed()
                && getNetworkPolicy().getContext() != null
            && 4 != NetworkUtils.getNetworkType(getNetworkPolicy().getContext());
    }

    /**
     * Returns true only when reuse is on, the final file is missing and skip-missing is set;
     * resumeDownloads uses that to stop early. An existing final file that finalizeFile accepts
     * completes the task without any network traffic.
     */
    public final boolean prepareDownload() throws NetworkErrorException, IOException, CancelException, DownloadException {
        boolean comp = false;

        // 3145728 bytes is 3 × 1024 × 1024; the real size is checked again in readResponseBody
        // once the response length is known.
        if (!hasEnoughSpace(mTask.getSaveDir(), 3145728L)) {
            // The detail text comes from a string resource and reaches the listener through run.
            throw new DownloadException("", App.getInstance().getString(2131821042));
        }

        if (getNetworkPolicy().isReuseExisting()) {
            if (!new File(mTask.getSaveDir(), mTask.getFileName()).exists()) {
                if (getNetworkPolicy().isSkipMissing()) {
                    mTask.markReady();
                    onDownloadReady(mTask);

                    comp = true;
                } else {
                    startConnection();
                }
            } else {
                if (finalizeFile()) {
                    completeDownload();
                } else {
                    startConnection();
                }

            }
        } else {
            startConnection();
        }

        return comp;
    }

    /**
     * Redirects are followed by recursion with redirectTimes counting the hops: the requests made
     * at depths 0 to 9 are allowed, and a redirect answered at depth 9 calls depth 10, which
     * throws an unchecked exception that run reports as an error.
     */
    public final void connect(final String urlStr, final int redirectTimes) throws IOException, CancelException, DownloadException {

        if (redirectTimes >= 10) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        HttpURLConnection connection = null;
        try {

            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            // Automatic following is off so that each hop goes through the header, cancel and
            // depth logic here.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            addRequestHeaders(connection, true);

            // Checked before getResponseCode, which is where the request is actually exchanged, so
            // a cancelled task makes no request.
            if (isCancelled() || mTask.isCancelled()) {
                throw new CancelException(String.format(StringDecoder.decode("", ""), mTask.getUrl()));
            }

            int responseCode = connection.getResponseCode();
            // 304 is grouped with the 3xx redirects and handled the same way, by looking for a
            // target URL in the headers.
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_PARTIAL: {

                    readResponseBody(connection);
                    // A body that was already complete skips reading, and finalizeFile still runs;
                    // a false result becomes a DownloadException carrying the response message.
                    boolean success = finalizeFile();

                    if (!success) {
                        throw new DownloadException(connection.getResponseMessage(), connection.getResponseMessage());
                    }
                    completeDownload();
                    break;
                }
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                case HttpURLConnection.HTTP_NOT_MODIFIED:
                case 307: {
                    // The target comes from a second header when the first is empty, and is then
                    // URL-decoded with a decoded charset name.
                    String newUrl = connection.getHeaderField(StringDecoder.decode("", ""));

                    if (TextUtils.isEmpty(newUrl)) {
                        newUrl = connection.getHeaderField(StringDecoder.decode("", ""));
                    }
                    newUrl = URLDecoder.decode(newUrl, StringDecoder.decode("", ""));

                    if (!newUrl.startsWith(StringDecoder.decode("", ""))) {
                        URL originalUrl = new URL(urlStr);
                        URL resolvedUrl = new URL(originalUrl, newUrl);
                        newUrl = resolvedUrl.toExternalForm();
                    }
                    // Each level's connection is disconnected in its finally block only after the
                    // nested call returns.
                    connect(newUrl, redirectTimes + 1);
                    break;
                }
                default: {
                    // Any other status aborts the task; run passes the response message to the
                    // listener as the detail.
                    throw new DownloadException(urlStr, connection.getResponseMessage());
                }
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the body only when forced, when the length is unknown (-1), or when isFileComplete
     * says the file is not complete; that check runs only in the last case, and it may delete
     * files.
     */
    public final void readResponseBody(HttpURLConnection connection) throws IOException, CancelException, DownloadException {

        long totalLength = getContentLength(connection);

        if (getNetworkPolicy().isForceDownload() || totalLength == -1 || !isFileComplete(totalLength)) {

            if (!hasEnoughSpace(mTask.getSaveDir(), totalLength)) {
                throw new DownloadException("", App.getInstance().getString(2131821043));
            }

            // The return value is ignored, and FileOutputStream below fails on its own if the file
            // cannot be opened.
            createFile(mTask.getSaveDir(), mTask.getTempFileName());
            InputStream in = connection.getInputStream();

            // Appending needs every condition to hold: the first header present, a non-empty
            // server value from one of two headers, that value equal to the cached value before
            // its separator, and status 206; any failure rewrites the file from the start.
            boolean isAppending = (connection.getHeaderField(StringDecoder.decode("", "")) != null);
            if (isAppending) {
                String etag = connection.getHeaderField(StringDecoder.decode("", ""));
                if (TextUtils.isEmpty(etag)) {
                    etag = connection.getHeaderField(StringDecoder.decode("", ""));
                }
                isAppending = !TextUtils.isEmpty(etag);
                if (isAppending) {
                    isAppending = false;

                    String localETag = readCachedHeader();
                    if (!TextUtils.isEmpty(localETag)) {
                        // String.split treats the decoded separator as a regular expression, and
                        // splits[0] is the cached server value.
                        String[] splits = localETag.split(StringDecoder.decode("", ""));
                        if (splits[0].equals(etag)) {
                            isAppending = true;
                        }
                    }
                }
                if (isAppending) {
                    isAppending = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                }
            }

            // Overwrites the side file with this response's values before any body bytes arrive,
            // so an interrupted read leaves resume data for the next attempt.
            saveResumeInfo(connection);

            long downloadedLength = 0;

            File f2 = new File(mTask.getSaveDir(), mTask.getTempFileName());
            // Starting the counter at the existing length makes percentages cover the earlier
            // bytes: for a total of 5000 and 1200 bytes on disk, 1200 * 100 / 5000 gives 24.
            if (isAppending && f2.length() > 0) {
                downloadedLength = f2.length();
                setProgress(mTask, (int) ((downloadedLength * 100) / totalLength));
                if (mTask.getListener() != null) {
                    mTask.getListener().onDownloadProgress(mTask.getId(), mTask.getUrl(), (int) ((downloadedLength * 100) / totalLength), mTask.getExtra(), mTask.getTag());
                }
            }

            // The append flag repeats the condition above; false truncates the temp file.
            FileOutputStream out = new FileOutputStream(f2, (isAppending && f2.length() > 0));

            try {
                // Cancellation and the network policy are checked before each 4096-byte chunk is
                // written, so a stop leaves the bytes written so far on disk for a later resume.
                byte[] buffer = new byte[4096];
                int n;

                while ((n = in.read(buffer)) != -1) {
                    // Canceled
                    if (isCancelled()) {
                        throw new CancelException(String.format(StringDecoder.decode("", ""), mTask.getUrl()));
                    }

                    if (mTask.isCancelled()) {
                        throw new CancelException(String.format(StringDecoder.decode("", ""), mTask.getUrl()));
                    }

                    // A plain CancelException here makes run cancel without calling onReset,
                    // unlike the RetryException raised in startConnection.
                    if (isNetworkRestricted()) {
                        throw new CancelException(StringDecoder.decode("", ""));
                    }

                    out.write(buffer, 0, n);
                    downloadedLength += n;
                    // Example: after 2500 of 5000 bytes the reported value is 2500 * 100 / 5000 =
                    // 50, sent to setProgress and to the listener.
                    setProgress(mTask, (int) ((downloadedLength * 100) / totalLength));
                    if (mTask.getListener() != null) {
                        mTask.getListener().onDownloadProgress(mTask.getId(), mTask.getUrl(), (int) ((downloadedLength * 100) / totalLength), mTask.getExtra(), mTask.getTag());
                    }
                }
            } finally {
                // Both streams are closed whether the loop ends normally or by an exception.
                out.close();
                in.close();
            }
        }
    }

    /**
     * No network gives a NetworkErrorException, which run reports as an error; a restricted
     * network gives a RetryException, which run handles with cancelDownloadAndReset(true).
     */
    public final void startConnection() throws NetworkErrorException, IOException, CancelException, DownloadException {

        if (!NetworkUtils.isNetworkAvailable()) {
            throw new NetworkErrorException(StringDecoder.decode("", ""));
        }

        if (isNetworkRestricted()) {
            throw new RetryException(String.format(StringDecoder.decode("", ""), mTask.getUrl()));
        }

        // The background priority stays on this thread for the tasks that follow.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        connect(mTask.getUrl(), 0);
    }

    /**
     * A CachedTask only reports 100% here, because resumeDownloads calls finishDownload once after
     * all its items; any other task finishes at once.
     */
    public final void completeDownload() {
        if (mTask instanceof CachedTask) {
            setProgress(mTask, 100);
            if (mTask.getListener() != null) {
                mTask.getListener().onDownloadProgress(mTask.getId(), mTask.getUrl(), 100, mTask.getExtra(), mTask.getTag());
            }
        } else {
            finishDownload();
        }
    }

    /**
     * A range-style header wins, and all text after the first occurrence of its separator is
     * parsed, unguarded; otherwise a third header is parsed only when the first header is empty.
     * It returns -1 when the first header is set and no range header is present.
     */
    public final long getContentLength(HttpURLConnection connection) {
        long total = -1;
        String header = connection.getHeaderField(StringDecoder.decode("", ""));
        String contentRangeStr = connection.getHeaderField(StringDecoder.decode("", ""));
        if (!TextUtils.isEmpty(contentRangeStr)
                && contentRangeStr.contains(StringDecoder.decode("", ""))) {
            total = Long.parseLong(contentRangeStr.substring(contentRangeStr.indexOf(StringDecoder.decode("", "")) + 1));
        } else if (TextUtils.isEmpty(header)) {
            try {
                total = Long.parseLong(connection.getHeaderField(StringDecoder.decode("", "")));
            } catch (NumberFormatException e) {
                // Only this parse is guarded; a missing or non-numeric value gives -1, which means
                // unknown length.
                total = -1;
            }
        }
        return total;
    }

    /**
     * Processes tasks until pollTask returns null or the thread is interrupted. Failures of a
     * single task are reported and logged without ending the loop; an exception outside the inner
     * try skips onThreadFinished and calls onThreadError.
     */
    @Override
    public void run() {
        onThreadStart(getThreadName());

        try {
            while (!isCancelled()) {
                mTask = pollTask();
                if (mTask == null) break;

                try {
                    // Start notifications are sent before markStarted, so listeners see the start
                    // even if the task fails right away.
                    startDownload();
                    mTask.markStarted();
                    if (mTask instanceof CachedTask) {
                        resumeDownloads();
                    } else {
                        prepareDownload();
                    }
                } catch (Exception e) {

                    // RetryException extends CancelException, so it is tested inside the cancel
                    // branch; everything else goes to onError and to the listener with code 0 and
                    // a null fourth argument.
                    if (e instanceof CancelException) {
                        if (e instanceof RetryException) {
                            cancelDownloadAndReset(true);
                        } else {
                            cancelDownload();
                        }
                    } else {
                        onError(mTask, e);
                        if (mTask.getListener() != null) {
                            // For a DownloadException the listener gets only the detail part, not
                            // the combined message.
                            if (e instanceof DownloadException) {
                                mTask.getListener().onDownloadError(
                                        mTask.getId(),
                                        0,
                                        ((DownloadException) e).getDetail(), null,
                                        mTask.getUrl(),
                                        mTask.getExtra(),
                                        mTask.getTag()
                                );
                            } else {
                                mTask.getListener().onDownloadError(
                                        mTask.getId(),
                                        0,
                                        e.getMessage(),
                                        null,
                                        mTask.getUrl(),
                                        mTask.getExtra(),
                                        mTask.getTag()
                                );
                            }
                        }
                    }

                    // Every per-task exception is logged, including cancellations.
                    Logger2.logException(e);
                }
            }

            onThreadFinished(getThreadName());
        } catch (Exception e) {
            Logger2.logException(e);
            onThreadError(mTask, getThreadName());
        }
    }

    /**
     * Finds the side file by replacing decoded substrings in the temp name and returns what one
     * read of up to 256 characters yields; longer content is cut off, and a missing file gives
     * null.
     */
    public final String readCachedHeader() throws IOException {
        File meta = new File(mTask.getSaveDir(),
                mTask.getTempFileName().replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        String text = null;
        if (meta.exists()) {
            Reader reader = new FileReader(meta);
            int size = 256;
            char[] buffer = new char[size];
            int n = reader.read(buffer);
            reader.close();

            text = new String(buffer, 0, n);
        }

        return text;
    }

    public String getThreadName() {
        return Thread.currentThread().getName();
    }

    /**
     * A final file of exactly totalLength counts as complete; one of a different length is deleted
     * and the result is false without the temp file being checked. Otherwise a temp file of exact
     * length also counts as complete.
     */
    public final boolean isFileComplete(long totalLength) {

        File fileNameFile = new File(mTask.getSaveDir(), mTask.getFileName());
        if (fileNameFile.exists()) {
            if (totalLength == fileNameFile.length()) {
                return true;
            } else {
                fileNameFile.delete();
                return false;
            }
        }

        File tempFile = new File(mTask.getSaveDir(), mTask.getTempFileName());
        if (tempFile.exists() && totalLength == tempFile.length()) {
            return true;
        }
        // A temp file longer than the total cannot be resumed, so it is deleted: with a total of
        // 5000, a 6000-byte file is deleted and a 1200-byte file is kept.
        if (totalLength < tempFile.length()) {
            tempFile.delete();
        }

        return false;
    }

    /**
     * Uses the interrupt flag without clearing it, so an interrupt also ends the loop in run.
     */
    public boolean isCancelled() {
        return Thread.currentThread().isInterrupted();
    }

    /**
     * Creates the directory when missing; if mkdirs fails, the result is false before any space
     * check.
     */
    public final boolean hasEnoughSpace(final String savePath, final long fileLength) {
        File path = new File(savePath);
        boolean canWrite = path.exists();
        if (!canWrite) {
            canWrite = path.mkdirs();
        }

        return canWrite && FileUtils.hasFreeSpace(path, fileLength);
    }

    /**
     * Calls prepareDownload for each pending item, checking cancellation first; a true result
     * returns at once without finishDownload, and otherwise finishDownload runs once after the
     * loop.
     */
    public final void resumeDownloads() throws NetworkErrorException, IOException, CancelException, DownloadException {
        while (mTask.hasNext()) {

            // Canceled
            if (isCancelled() || mTask.isCancelled()) {
                throw new CancelException(String.format(StringDecoder.decode("", ""), mTask.getUrl()));
            }

            boolean comp = prepareDownload();
            if (comp) {
                return;
            }
        }
        finishDownload();
    }

    public final boolean finalizeFile() throws IOException {

        // The resume side file is deleted first, so resume data is gone after any call, whatever
        // the result.
        final File tempFile = new File(mTask.getSaveDir(),
                mTask.getTempFileName().replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        );
        if (tempFile.exists()) {
            tempFile.delete();
        }

        File f2 = new File(mTask.getSaveDir(), mTask.getTempFileName());
        if (f2.exists()) {
            // A checksum is required only for a VerifiableTask with a non-empty checksum; a
            // mismatch deletes the file and gives false, so the next attempt starts from scratch.
            if (mTask instanceof VerifiableTask && !TextUtils.isEmpty(((VerifiableTask) mTask).getChecksum())) {
                if (!((VerifiableTask) mTask).getChecksum().equals(FileUtils.getChecksum(f2))) {
                    f2.delete();
                    return false;
                }
            }
            // When extraction succeeds, the result is whether the temp file could be deleted;
            // otherwise the temp file is renamed to the final name, and a failed rename gives
            // false.
            boolean success = FileVerifier.extract(f2, mTask.getUnpackOption(), mTask.getSaveDir(), mTask.getFileName());
            if (success) {
                return f2.delete();
            } else {
                return f2.renameTo(new File(mTask.getSaveDir(), mTask.getFileName()));
            }
        } else {
            // With no temp file, the same checks and extraction apply to the final file; here the
            // rename target is that same path.
            f2 = new File(mTask.getSaveDir(), mTask.getFileName());
            if (f2.exists()) {
                if (mTask instanceof VerifiableTask && !TextUtils.isEmpty(((VerifiableTask) mTask).getChecksum())) {
                    if (!((VerifiableTask) mTask).getChecksum().equals(FileUtils.getChecksum(f2))) {
                        f2.delete();
                        return false;
                    }
                }
                boolean success = FileVerifier.extract(f2, mTask.getUnpackOption(), mTask.getSaveDir(), mTask.getFileName());
                if (success) {
                    return f2.delete();
                } else {
                    return f2.renameTo(new File(mTask.getSaveDir(), mTask.getFileName()));
                }
            }
        }

        return false;
    }

    /**
     * Writes the side file only when a server value is present in one of two headers and the total
     * is positive, in the format that addRequestHeaders and readResponseBody parse.
     */
    public final void saveResumeInfo(HttpURLConnection connection) throws IOException {

        String e = connection.getHeaderField(StringDecoder.decode("", ""));
        long totalLength = getContentLength(connection);

        if (TextUtils.isEmpty(e)) {
            e = connection.getHeaderField(StringDecoder.decode("", ""));
        }

        if (!TextUtils.isEmpty(e) && totalLength > 0) {

            File resumeInfoFile = new File(mTask.getSaveDir(),
                    mTask.getTempFileName().replace(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            final ResumeFileWriter writer = new ResumeFileWriter(resumeInfoFile, StringDecoder.decode("", ""));

            writer.write(e);
            writer.write(StringDecoder.decode("", ""));
            writer.write(String.valueOf(totalLength));
            writer.flush();
            writer.close();
        }
    }

    public abstract void onThreadStart(String name);

    public abstract void onThreadFinished(String name);

    public abstract void onThreadError(DownloadTask task, String name);

    /**
     * Returning null ends the loop in run normally, followed by onThreadFinished.
     */
    public abstract DownloadTask pollTask();

    public abstract void onDownloadReady(DownloadTask task);

    /**
     * Called up to three times by each isNetworkRestricted check, which runs before every chunk.
     */
    public abstract DownloadSettings.NetworkPolicy getNetworkPolicy();

    public abstract void onCancelled(DownloadTask task);

    public abstract void onError(DownloadTask task, Throwable e);

    public abstract void onFinish(DownloadTask task);

    public final void cancelDownload() {
        cancelDownloadAndReset(false);
    }

    public abstract void onReset();

    /**
     * onReset runs only for RetryException; onCancelled and the listener then follow, with
     * progress always reported as 0.
     */
    public final void cancelDownloadAndReset(final boolean reset) {
        if (reset) {
            onReset();
        }

        onCancelled(mTask);

        if (mTask.getListener() != null) {
            mTask.getListener().onDownloadCancel(mTask.getId(), mTask.getUrl(), 0, mTask.getExtra(), mTask.getTag());
        }
    }

    /**
     * run treats these as cancellations, not errors: onError is not called.
     */
    public static class CancelException extends Exception {
        public CancelException(String message) {
            super(message);
        }
    }

    /**
     * Marks a stop that run handles by calling onReset before the cancel callbacks.
     */
    public static class RetryException extends CancelException {
        public RetryException(String message) {
            super(message);
        }
    }

    public static class DownloadException extends Exception {
        public String detail;

        /**
         * The message joins both parts with ":", so DownloadException("", d) has the message ":" +
         * d; only d reaches the listener.
         */
        public DownloadException(String message, String d) {
            super(message + ":" + d);
            detail = d;
        }

        public String getDetail() {
            return detail;
        }
    }

    /**
     * Static synchronized, so all workers share one lock on the class while creating folders and
     * files. An existing file counts as success and is left untouched; an IOException is printed
     * and gives false.
     */
    public static synchronized boolean createFile(String path, String fileName) {
        boolean success = false;
        try {
            File folder = new File(path);
            if (folder.exists() || folder.mkdirs()) {
                File f = new File(folder, fileName);
                success = f.exists() || f.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * The listener gets the final file path, whether the content came from a rename or from
     * extraction.
     */
    public final void finishDownload() {
        onFinish(mTask);

        if (mTask.getListener() != null) {
            mTask.getListener().onDownloadComplete(mTask.getId(), new File(mTask.getSaveDir(), mTask.getFileName()), mTask.getUrl(), mTask.getExtra(), mTask.getTag());
        }
    }

    public abstract void onStart(DownloadTask task);

    /**
     * The listener's start callback always reports 0 for its fourth argument.
     */
    public final void startDownload() {
        onStart(mTask);

        if (mTask.getListener() != null) {
            mTask.getListener().onDownloadStart(mTask.getId(), mTask.getFileName(), mTask.getUrl(), 0, mTask.getExtra(), mTask.getTag());
        }
    }

    /**
     * Receives downloaded * 100 / total as an int, from readResponseBody, and 100 from
     * completeDownload for a CachedTask.
     */
    public abstract void setProgress(DownloadTask task, int progress);
}
