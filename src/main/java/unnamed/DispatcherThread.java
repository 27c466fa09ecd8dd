/*
 * A HandlerThread named "Picasso-Dispatcher" and created with thread priority 10.
 */
package unnamed;

import android.os.HandlerThread;

public final class DispatcherThread extends HandlerThread {
    public DispatcherThread() {
        super("Picasso-Dispatcher", 10);
    }
}
