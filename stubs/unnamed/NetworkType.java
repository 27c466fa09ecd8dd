// Stand-in for androidx.work NetworkType: the network a request needs.
package unnamed;

public enum NetworkType {
    NOT_REQUIRED,
    CONNECTED
}
