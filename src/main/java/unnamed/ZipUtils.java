package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Opens a zip archive and positions it at its first entry; null if the archive holds none.
     */
    public static ZipInputStream toZipStream(InputStream inputStream) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        if (zipInputStream.getNextEntry() != null) {
            return zipInputStream;
        }
        return null;
    }
}
