package unnamed;

/** Hears the page events of a NewsWebView (its client and chrome client report them). */
public interface WebViewListener extends PageLoadListener {
    void onProgressChanged(int progress);

    void onReceivedTitle(String title);
}
