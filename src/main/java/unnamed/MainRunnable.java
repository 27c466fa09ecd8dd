package unnamed;

import com.opera.app.newslite.MainActivity;

/** A deferred job of the main screen; mode 1 re-checks the splash ad. */
public final class MainRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MainRunnable(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (mode == 1 && !activity.isFinishing()) {
            activity.showSplashAdIfNeeded();
        }
    }
}
