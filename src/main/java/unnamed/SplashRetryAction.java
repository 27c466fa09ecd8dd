package unnamed;

import com.opera.app.custom_views.SplashView;
import com.opera.app.newslite.MainActivity;

/**
 * The splash's retry button: while connected, it hides the retry panel, restarts the ready
 * timer and loads the home page again; offline the panel stays.
 */
public final class SplashRetryAction implements Runnable {
    public final SplashView view;

    public SplashRetryAction(SplashView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!AppServices.getAccount().getState().isConnected2()) {
            return;
        }
        view.responseCode = null;
        view.updateFailureState(false, false);
        view.cancelHideTask();
        MainThread2.postDelayed(view.hideTask, MainActivity.getH5ReadyTimeout());
        if (view.activity instanceof MainActivity) {
            MainActivity activity = (MainActivity) view.activity;
            if (activity.webViewContainer != null && activity.webViewContainer.webView != null) {
                activity.webViewContainer.webView.loadUrl(MainActivity.getHomeUrl());
            }
        }
    }
}
