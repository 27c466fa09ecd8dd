package unnamed;

/** Sets the status bar's colour and icon style as the page asks. */
public final class StatusBarColorRunnable implements Runnable {
    public final int color;
    public final boolean light;

    public StatusBarColorRunnable(int color, boolean light) {
        this.color = color;
        this.light = light;
    }

    @Override
    public void run() {
        StatusBarStyler.setStatusBarColor(color);
        StatusBarStyler.setLight(light);
    }
}
