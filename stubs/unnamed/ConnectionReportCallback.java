// Stand-in for Play services' ConnectionProgressReportCallbacks: told the result of a connection attempt.
package unnamed;

public interface ConnectionReportCallback {
    void onConnectionReport(ConnectionStatus status);
}
