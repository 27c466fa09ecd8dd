/*
 * Zero-argument Kotlin function whose invoke returns the certificate list passed to the
 * constructor, the same reference on every call.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PeerCertificatesFunction extends lf0 implements Function0 {
	final List<Certificate> $peerCertificatesCopy;

	public PeerCertificatesFunction(List peerCertificatesCopy) {
		super(0);
		this.$peerCertificatesCopy = peerCertificatesCopy;
	}

	@Override
	public final Object invoke() {
		return this.$peerCertificatesCopy;
	}
}
