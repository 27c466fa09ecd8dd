/*
 * Delivers a UrlLoader result to that loader's callback as a Runnable. Modes 0 and 1 pass the
 * message to onSuccess, and any other mode passes it to onFailure. After delivering, it removes
 * the loader's pending timeoutTask from the loader's handler, so the timeout does not also fire.
 * When the callback is null, nothing is delivered and the timeout stays scheduled.
 */
package unnamed;

import com.opera.ad.request.callback.Callback;
import com.opera.ad.request.worker.UrlLoader;

public final class AdCallbackRunnable implements Runnable {

    public final int mode;
    public final String message;
    public final UrlLoader owner;

    /**
     * The int argument is not read; this constructor always sets mode 2, so run reports the
     * message as a failure.
     */
    public AdCallbackRunnable(int ignored, UrlLoader owner, String message) {
        mode = 2;
        this.owner = owner;
        this.message = message;
    }

    /**
     * The third argument is not read; a mode of 0 or 1 reports success, and any other value
     * reports failure.
     */
    public AdCallbackRunnable(UrlLoader owner, String message, int ignored, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        int mode;
        String message;
        UrlLoader owner;
        mode = this.mode;
        message = this.message;
        owner = this.owner;
        switch (mode) {
            case 0:
                Callback callback = owner.callback;
                if (callback != null) {
                    callback.onSuccess(message);
                    owner.handler.removeCallbacks(owner.timeoutTask);
                    break;
                }
                break;
            case 1:
                Callback callback1 = owner.callback;
                if (callback1 != null) {
                    callback1.onSuccess(message);
                    owner.handler.removeCallbacks(owner.timeoutTask);
                    break;
                }
                break;
            default:
                callback = owner.callback;
                if (callback != null) {
                    callback.onFailure(message);
                    owner.handler.removeCallbacks(owner.timeoutTask);
                    break;
                }
                break;
        }
    }
}
