/*
 * HostnameVerifier that checks the requested host name against the peer's first certificate,
 * logging that certificate's subject and any SSL failure.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class CertificateHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        try {
            // getPeerCertificates throws SSLPeerUnverifiedException, a subclass of SSLException,
            // when the peer was not verified, which lands in the catch.
            X509Certificate x509Certificate = (X509Certificate) sSLSession.getPeerCertificates()[0];
            LogUtil.info("", "verify: certificate is : " + x509Certificate.getSubjectDN().getName());
            // Success is signalled only by this call returning; any SSLException it raises makes
            // the result false.
            HostnameMatcher.verify(str, x509Certificate, true);
            return true;
        } catch (SSLException e) {
            LogUtil.error("", "SSLException : " + e.getMessage());
            return false;
        }
    }
}
