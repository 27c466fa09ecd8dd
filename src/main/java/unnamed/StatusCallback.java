/*
 * Binder-style callback interface that delivers a status code as a string.
 */
package unnamed;

import android.os.IInterface;

public interface StatusCallback extends IInterface {

    void onStatus(String statusCode);
}
