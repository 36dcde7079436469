/*
 * Exception that keeps the Uri it concerns alongside its message.
 */
package unnamed;

import android.net.Uri;

public class UriException extends BaseException {
    public final Uri uri;

    public UriException(String message, Uri uri) {
        super(message);
        this.uri = uri;
    }
}
