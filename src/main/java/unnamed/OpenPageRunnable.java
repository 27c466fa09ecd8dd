package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens a page: in the app's article page (webViewBrowser), else in the browser. */
public final class OpenPageRunnable implements Runnable {
    public final String url;
    public final boolean customTabs;
    public final boolean webViewBrowser;

    public OpenPageRunnable(String url, boolean customTabs, boolean webViewBrowser) {
        this.url = url;
        this.customTabs = customTabs;
        this.webViewBrowser = webViewBrowser;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (webViewBrowser) {
            EventDispatcher.post(new OpenUrlEvent(url, true, null, null, true));
            return;
        }
        // No custom tabs library here: both other ways open the browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppServices.appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No browser: nothing opens.
        }
    }
}
