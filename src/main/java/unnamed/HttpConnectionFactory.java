package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpConnectionFactory implements h17 {

    public final f29 urlConnector;

    public HttpConnectionFactory(iu2 clientConfig) {
        this.urlConnector = new f29(clientConfig);
    }

    @Override
    public final HttpURLConnection a(String url) {
        try {
            URL urlObject = new URL(url);
            return urlConnector.d(urlObject);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
