/*
 * Converts a file-scheme Uri to a File, rejecting a Uri that has a query or an authority.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public abstract class FileUriUtils {
    public static final File toFile(Uri uri) {
        try {
            if (!"file".equals(uri.getScheme())) {
                throw new MalformedFileUriException("Scheme must be 'file'");
            }
            // TextUtils.isEmpty treats null and empty alike, so a Uri with no query passes.
            if (!TextUtils.isEmpty(uri.getQuery())) {
                throw new MalformedFileUriException("Did not expect uri to have query");
            }
            if (TextUtils.isEmpty(uri.getAuthority())) {
                return new File(uri.getPath());
            }
            throw new MalformedFileUriException("Did not expect uri to have authority");
        } catch (Throwable throwable) {
            // Rethrows unchanged, so callers see the MalformedFileUriException itself rather than
            // a wrapper.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so no check happens and a checked
        // exception escapes as-is.
        throw (T) thrown;
    }
}
