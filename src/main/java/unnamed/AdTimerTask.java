package unnamed;

/**
 * AdManager's timers: kind 1 ends the splash timeout (another ad may show), kind 2 ends the
 * re-show block.
 */
public final class AdTimerTask implements Runnable {
    public final AdManager manager;
    public final int kind;

    public AdTimerTask(AdManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            manager.splashShown = false;
        } else {
            manager.timerRunning = false;
        }
    }
}
