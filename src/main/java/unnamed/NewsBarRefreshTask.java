package unnamed;

/** Refreshes the news bar in the background when its interval has passed. */
public final class NewsBarRefreshTask implements Runnable {
    public final NewsBarManager manager;

    public NewsBarRefreshTask(NewsBarManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.maybeRefresh(AppServices.appContext);
    }
}
