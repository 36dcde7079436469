package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HTTP connections for the client of an {@link iu2}.
 */
public final class f29 {
    public final iu2 config;

    public f29(iu2 config) {
        this.config = config;
    }

    public final HttpURLConnection d(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
