// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks: told when a client connects or is suspended.
package unnamed;

public interface ConnectionCallbacks {
    void onConnected();

    void onSuspended(int cause);
}
