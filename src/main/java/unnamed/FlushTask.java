package unnamed;

import android.webkit.CookieManager;

/** Kind 0: writes the web view cookies to disk (run when an activity stops). */
public final class FlushTask implements Runnable {
    public final int kind;

    public FlushTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            CookieManager.getInstance().flush();
        }
    }
}
