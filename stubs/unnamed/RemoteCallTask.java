// Stand-in for Play services' RemoteCall: runs one call on a connected client.
package unnamed;

public interface RemoteCallTask {
    void requestAppSetId(AccountScopedClient client, Object result);
}
