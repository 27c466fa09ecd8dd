/*
 * Single-method callback that receives a reported Exception.
 */
package unnamed;

public interface ErrorCallback {

    void onException(Exception exception);
}
