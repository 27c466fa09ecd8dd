/*
 * Prepares a bitmap slot and a ConditionVariable for one load, and fixes how long a wait may last:
 * the longer of the caller's value and a default chosen from the network state.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ConditionVariable;

import java.util.concurrent.TimeUnit;

public final class ImageCache
{
    public final long timeoutMillis;
    public final ConditionVariable loadedSignal;
    /**
     * volatile so that a bitmap set on one thread is visible to threads reading it.
     */
    public volatile Bitmap bitmap;
    
    public ImageCache(final long n) {
        this.loadedSignal = new ConditionVariable();
        final NetworkState b = AppServices.getAccount().getState();
        long n2;
        if (!b.isConnected2()) {
            n2 = NewsPushNotification.FETCH_TIMEOUT_MS;
        }
        else {
            // Only classes 4 and 3 get fixed budgets, 30 s and 60 s; every other class, and no
            // connection, uses FETCH_TIMEOUT_MS.
            switch (b.getNetworkClass()) {
                default: {
                    n2 = NewsPushNotification.FETCH_TIMEOUT_MS;
                    break;
                }
                case 5: {
                    n2 = NewsPushNotification.FETCH_TIMEOUT_MS;
                    break;
                }
                case 4: {
                    n2 = TimeUnit.SECONDS.toMillis(30L);
                    break;
                }
                case 3: {
                    n2 = TimeUnit.SECONDS.toMillis(60L);
                    break;
                }
                case 2:
                case 1: {
                    n2 = NewsPushNotification.FETCH_TIMEOUT_MS;
                    break;
                }
            }
        }
        // The caller's value acts as a floor: n = 10000 on class 3 gives max(10000, 60000) = 60000
        // ms.
        this.timeoutMillis = Math.max(n, n2);
    }
}
