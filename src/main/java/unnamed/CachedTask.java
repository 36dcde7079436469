package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Several files downloaded one after another into one folder, each under the last part of its
 * address; a file already there is kept. The listener hears each file's progress and, once, the end.
 */
public class CachedTask extends DownloadTask {
    public final Object tag;
    public final List<String> urls;
    // the file being downloaded; -1 before the first, urls.size() after the last
    private volatile int index = -1;

    public CachedTask(Object tag, List<String> urls, DownloadListener2 listener, String saveDir) {
        super(urls.isEmpty() ? "" : urls.get(0), listener, saveDir, FileUtils.fileNameOf(urls.isEmpty() ? "" : urls.get(0)), "");
        this.tag = tag;
        this.urls = new ArrayList<>(urls);
    }

    private String current() {
        if (urls.isEmpty()) {
            return "";
        }
        return urls.get(Math.min(Math.max(index, 0), urls.size() - 1));
    }

    @Override
    public String getUrl() {
        return current();
    }

    @Override
    public String getFileName() {
        return FileUtils.fileNameOf(current());
    }

    @Override
    public Object getId() {
        return tag;
    }

    @Override
    public int getExtra() {
        return Math.max(index, 0);
    }

    @Override
    public int getTag() {
        return urls.size();
    }

    @Override
    public boolean hasNext() {
        if (index + 1 < urls.size()) {
            index++;
            return true;
        }
        index = urls.size();
        return false;
    }
}
