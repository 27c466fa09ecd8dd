package unnamed;

import com.opera.app.browser.webview.LoadingView;

/** Small view jobs by index; 24 starts a loading view's flicker. */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        if (index == 24) {
            ((LoadingView) target).startFlickerAnimation();
        }
    }
}
