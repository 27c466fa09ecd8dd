/*
 * Single-method contract that maps an X.509 certificate to a root certificate.
 */
package unnamed;

import java.security.cert.X509Certificate;

public interface CertificateResolver {
    X509Certificate resolveRoot(X509Certificate x509Certificate);
}
