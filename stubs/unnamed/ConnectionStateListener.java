// Stand-in for Play services' BaseConnectionCallbacks: told when a client connects or is suspended.
package unnamed;

public interface ConnectionStateListener {
    void onConnected();

    void onSuspended(int cause);
}
