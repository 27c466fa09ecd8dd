/*
 * Callback that receives one NetworkState result through onResult.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(NetworkState result);
}
