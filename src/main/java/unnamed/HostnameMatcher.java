package unnamed;

import java.security.cert.X509Certificate;
import javax.net.ssl.SSLException;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Checks that a server certificate names the host: its subject alternative names (or, lacking
 * them, its common name) must match, a wildcard standing for one label only.
 */
public abstract class HostnameMatcher {
    public static void verify(String host, X509Certificate certificate, boolean strictWithSubDomains)
            throws SSLException {
        if (!OkHostnameVerifier.INSTANCE.verify(host, certificate)) {
            throw new SSLException("hostname in certificate didn't match: <" + host + ">");
        }
    }
}
