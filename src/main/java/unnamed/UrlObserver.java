package unnamed;

/** Hears each URL a web view is about to show. */
public interface UrlObserver {
    void onUrlLoading(String url);
}
