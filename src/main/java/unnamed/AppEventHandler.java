package unnamed;

/**
 * Bus subscriber of the app's own events. Kind 0 (AppsFlyer): the news page showing means the
 * app is in the foreground, so AppsFlyer may start.
 */
public final class AppEventHandler {
    public final int kind;

    public AppEventHandler(int kind) {
        this.kind = kind;
    }

    @Subscribe
    public void onSplashDismissed(SplashDismissedEvent event) {
        if (kind == 0) {
            AppsFlyerTracker.foreground = true;
            AppsFlyerTracker.start2();
        }
    }
}
