/*
 * Groups CA certificates by subject name so that resolveRoot can find a certificate's issuer among
 * them. A CA qualifies only when its public key verifies the certificate's signature. Two indexes
 * are equal when their maps are equal.
 */
package unnamed

import java.security.cert.X509Certificate
import java.util.LinkedHashMap

import javax.security.auth.x500.X500Principal

class CertIssuerIndex(vararg caCerts: X509Certificate) : TrustRootIndex {

    val certsByIssuer: LinkedHashMap<X500Principal, MutableSet<X509Certificate>>

    init {
        // Insertion order is kept, so candidates are tried in the order they were passed in; equal
        // certificates collapse into one set entry.
        val map = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()

        for (cert in caCerts) {
            val subjectDN = cert.subjectX500Principal

            val certList = map.getOrPut(subjectDN) {
                mutableSetOf()
            }

            certList.add(cert)
        }

        certsByIssuer = map
    }

    override fun resolveRoot(cert: X509Certificate): X509Certificate? {
        val issuerX500Principal = cert.issuerX500Principal

        // Returns null when no CA has a subject that matches the issuer.
        val possibleCACerts = certsByIssuer[issuerX500Principal] ?: return null

        for (cacert in possibleCACerts) {
            try {
                // verify throws when the signature does not match, which moves the loop on to the
                // next candidate.
                cert.verify(cacert.publicKey)
                return cacert
            } catch (ex: Exception) {
                // ignore invalid certs
            }
        }

        return null
    }

    override fun equals(other: Any?): Boolean {
        return other === this || (other is CertIssuerIndex && other.certsByIssuer == this.certsByIssuer)
    }

    override fun hashCode(): Int {
        return this.certsByIssuer.hashCode()
    }
}
