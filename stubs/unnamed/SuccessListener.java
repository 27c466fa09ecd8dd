// Stand-in for Play services' OnSuccessListener.
package unnamed;

public interface SuccessListener {
    void signalDone(Object result);
}
