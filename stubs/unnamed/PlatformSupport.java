// Stand-in for OkHttp's Platform: builds the certificate chain cleaner for a trust manager.
package unnamed;

import javax.net.ssl.X509TrustManager;

public final class PlatformSupport {
    public static final PlatformSupport current = new PlatformSupport();

    /** The cleaner is the trust manager's own chain check here. */
    public Object buildCertificateChainCleaner(X509TrustManager trustManager) {
        return trustManager;
    }
}
