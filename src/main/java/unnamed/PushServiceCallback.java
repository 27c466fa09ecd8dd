/*
 * Binder-style callback interface that delivers a result, a ready signal and string messages.
 */
package unnamed;

import android.os.IInterface;

public interface PushServiceCallback extends IInterface {
    void onResult(final ExtraData data);
    void onReady();
    void onMessage(final String message);
}
