/*
 * Binder interface whose callbacks receive a message string, a request and response data.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void onMessage(String message);

    void onRequest(CallbackRequest request);

    void onResponse(ExtraData data);
}
