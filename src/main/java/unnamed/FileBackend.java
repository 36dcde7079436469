package unnamed;

import android.net.Uri;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Where a {@link ResponseReader}'s uri lives: it names the local file of a uri, and opens it.
 */
public interface FileBackend {
    File toFile(Uri uri) throws IOException;

    InputStream openForRead(Uri uri) throws IOException;
}
