/*
 * TLS backend contract covering availability, socket support, per-host socket setup with
 * protocols, and lookup of the selected protocol.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface TlsPlatform {
    String getSelectedProtocol(SSLSocket sslSocket);

    boolean supportsSocket(SSLSocket sslSocket);

    boolean isAvailable();

    void configureSocket(SSLSocket socket, String hostname, List protocols);
}
