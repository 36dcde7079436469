/*
 * HTTPS connection that delegates to a ConnectionImpl. The delegate's OkHttp client supplies the
 * hostname verifier and the SSL socket factory. The setters never change the client in place. They
 * build a copy with one setting replaced and store it back on the delegate, so later reads see the
 * new value.
 */
package unnamed;

import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class SecureHttpUrlConnection extends HttpsConnectionBase
{
    public final ConnectionImpl delegate;

    public SecureHttpUrlConnection(URL url, OkHttpClient client)
    {
        // The public constructor creates the delegate first, so the private constructor can hand
        // the same object to the superclass and to the field.
        this(new ConnectionImpl(url, client));
    }

    private SecureHttpUrlConnection(ConnectionImpl delegate)
    {
        super(delegate);
        this.delegate = delegate;
    }

    @Override public final HostnameVerifier getHostnameVerifier()
    {
        return delegate.client.hostnameVerifier();
    }

    @Override public final SSLSocketFactory getSSLSocketFactory()
    {
        return delegate.client.sslSocketFactory();
    }

    @Override public final Handshake handshake()
    {
        // A null socket means no connection has been made yet, so no handshake can be reported.
        if (delegate.socket == null) {
            throw new IllegalStateException("Connection has not yet been established");
        }
        return delegate.handshake;
    }

    @Override public final void setHostnameVerifier(HostnameVerifier hostnameVerifier)
    {
        delegate.client = delegate.client.newBuilder()
                .hostnameVerifier(hostnameVerifier)
                .build();
    }

    @Override public final void setSSLSocketFactory(SSLSocketFactory sslSocketFactory)
    {
        // A null factory is rejected before the client is rebuilt, so the existing client stays in
        // place.
        if (sslSocketFactory == null) throw new IllegalArgumentException("sslSocketFactory == null");

        delegate.client = delegate.client.newBuilder()
                .sslSocketFactory(sslSocketFactory)
                .build();
    }
}
