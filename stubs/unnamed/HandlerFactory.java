// Stand-in for androidx.core HandlerCompat.Api28Impl: an async Handler on a looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    private HandlerFactory() {
    }

    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
