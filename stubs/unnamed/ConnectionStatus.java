// Stand-in for Play services' ConnectionResult: the status code of a connection attempt (0 is success).
package unnamed;

public final class ConnectionStatus {
    public final int statusCode;

    public ConnectionStatus(int statusCode) {
        this.statusCode = statusCode;
    }
}
