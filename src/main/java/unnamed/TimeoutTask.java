package unnamed;

import com.opera.ad.AdError;
import com.opera.ad.listener.AdLoadListener;
import com.opera.ad.player.VastAdView;

/**
 * Ends a VAST load that is still pending: the view keeps VAST_FAILED_TO_DOWNLOAD_VIDEO and the
 * load listener, if set, hears of it.
 */
public final class TimeoutTask implements Runnable {
    public final VastAdView view;

    public TimeoutTask(VastAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.loadToken == null) {
            return;
        }
        view.loadToken = null;
        view.error = AdError.VAST_FAILED_TO_DOWNLOAD_VIDEO;
        if (view.listeners != null) {
            AdLoadListener loadListener = view.listeners.loadListener;
            if (loadListener != null) {
                loadListener.onFailed(view.error);
            }
        }
    }
}
