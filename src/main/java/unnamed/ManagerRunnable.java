package unnamed;

/**
 * A news bar manager step posted to the main thread. Kind 0 (a new bar was shown) lets the open
 * settings screen enable its switch again.
 */
public final class ManagerRunnable implements Runnable {
    public final int kind;
    public final NewsBarManager manager;

    public ManagerRunnable(int kind, NewsBarManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void run() {
        MultiTaskRunnable listener = manager.listener;
        if (listener != null) {
            listener.enableSwitchButton();
        }
    }
}
