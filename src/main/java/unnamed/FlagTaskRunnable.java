package unnamed;

/** A JS bridge switch: 0 the page handles back itself, 1 the news bar is supported. */
public final class FlagTaskRunnable implements Runnable {
    public final WebAppInterface bridge;
    public final boolean flag;
    public final int mode;

    public FlagTaskRunnable(WebAppInterface bridge, boolean flag, int mode) {
        this.bridge = bridge;
        this.flag = flag;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            bridge.settings.setHandlesBackPress(flag);
        } else {
            NewsBarSettings.setNewsBarEnabled(flag);
            NewsBarManager.getInstance().updateNotificationBar(AppServices.appContext, false);
        }
    }
}
