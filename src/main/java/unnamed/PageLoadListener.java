package unnamed;

/** Hears the page loads of a news web view container. */
public interface PageLoadListener {
    void onPageUpdated(String url);

    void onPageCommitted(String url);

    void onPageFinished(String url);

    void onPageRedirected(String url, boolean flag);

    void onPageReset();

    void onPageStopped(String url, boolean flag);

    void onPageStarted(String url, boolean flag);

    void onPageError(int errorCode);
}
