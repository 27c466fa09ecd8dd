/*
 * Callback contract for an ad being loaded with its response, opened and closed.
 */
package unnamed;

public interface AdLifecycleListener {

    void onAdLoaded(AdResponse adResponse);

    void onAdOpened();

    void onAdClosed();
}
