/*
 * Interface that turns a URL string into an HttpURLConnection; implementations decide how it is
 * opened.
 */
package unnamed;

import java.net.HttpURLConnection;

public interface ConnectionFactory {
    HttpURLConnection open(String url);
}
