package unnamed;

/** Bus subscriber of AdManager: after a full-screen ad shows or is missed, preloads the next. */
public final class AdEventSubscriber {
    public final AdManager manager;

    public AdEventSubscriber(AdManager manager) {
        this.manager = manager;
    }

    @Subscribe
    public void onAdDisplay(AdDisplayEvent event) {
        manager.showIfReady();
    }
}
