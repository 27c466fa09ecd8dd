/*
 * Callback interface for open, shown, close, dismiss and finish events, plus integer progress
 * updates.
 */
package unnamed;

public interface LifecycleCallbacks {

    void onOpen();
    void onShown();
    void onClose();

    void onProgress(int progress);

    void onDismiss();
    void onFinish();
}
