package unnamed;

import com.opera.app.newslite.MainActivity;

/**
 * Back on the main screen (mode 1): the top page fragment handles it; without one, the news page
 * handles it when it asked to, or goes back in its history; else the default back runs.
 */
public final class MainBackCallback extends BackCallback {
    public final int mode;
    public final MainActivity activity;

    public MainBackCallback(int mode, MainActivity activity, boolean enabled) {
        super(enabled);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        NavigationStack fm = activity.getSupportFragmentManager();
        if (!fm.backStack.isEmpty()) {
            BaseFragment top = fm.findById(com.opera.app.newslite.R.id.fragment_container);
            if (top instanceof BaseFragment2) {
                ((BaseFragment2) top).onBackPressed();
            } else {
                fm.popBackStackImmediate();
            }
            return;
        }
        NewsWebView webView = activity.webViewContainer != null ? activity.webViewContainer.webView : null;
        if (webView != null && webView.handlesBackPress) {
            webView.runJavascript("onBackPressed()");
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // Let the next callback, or the activity's default, take this back press.
            enabled = false;
            try {
                activity.h_2.onBackPressed();
            } finally {
                enabled = true;
            }
        }
    }
}
