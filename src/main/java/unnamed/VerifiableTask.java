package unnamed;

/**
 * A download whose file must have the given MD5 checksum (DownloadWorker deletes it otherwise).
 */
public class VerifiableTask extends DownloadTask {
    public final String checksum;

    // named after the last part of its address, not checked
    public VerifiableTask(String url, DownloadListener2 listener, String saveDir) {
        this(url, listener, saveDir, FileUtils.fileNameOf(url), "");
    }

    public VerifiableTask(String url, DownloadListener2 listener, String saveDir, String fileName, String checksum) {
        this(url, listener, saveDir, fileName, checksum, "");
    }

    public VerifiableTask(String url, DownloadListener2 listener, String saveDir, String fileName, String checksum,
                          String unpackOption) {
        super(url, listener, saveDir, fileName, unpackOption);
        this.checksum = checksum;
    }

    public String getChecksum() {
        return checksum;
    }
}
