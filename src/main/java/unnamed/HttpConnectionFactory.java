/*
 * Opens an HttpURLConnection for a URL string by parsing it into a URL and handing it to d of a
 * UrlConnector built from the client config.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpConnectionFactory implements HttpConnectionOpener {

    public final UrlConnector urlConnector;

    public HttpConnectionFactory(HttpClientConfig clientConfig) {
        this.urlConnector = new UrlConnector(clientConfig);
    }

    @Override
    public final HttpURLConnection a(String url) {
        try {
            URL urlObject = new URL(url);
            return urlConnector.d(urlObject);
        } catch (Throwable throwable) {
            // A malformed URL or any failure from d is rethrown unchanged, checked exceptions
            // included, without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
