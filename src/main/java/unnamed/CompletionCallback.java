package unnamed;

/**
 * Told when a VAST player reports progress (VastAdView.completionListeners).
 */
public interface CompletionCallback {
    void onUpdate();
}
