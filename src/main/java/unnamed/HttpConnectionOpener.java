package unnamed;

import java.net.HttpURLConnection;

/**
 * Opens an HTTP connection to an address (as {@link HttpConnectionFactory} does).
 */
public interface HttpConnectionOpener {
    HttpURLConnection a(String url);
}
