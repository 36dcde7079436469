package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HTTP connections for the client of a {@link HttpClientConfig}.
 */
public final class UrlConnector {
    public final HttpClientConfig config;

    public UrlConnector(HttpClientConfig config) {
        this.config = config;
    }

    public final HttpURLConnection d(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
