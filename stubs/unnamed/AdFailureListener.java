// Stand-in for Google IMA's AdsLoader.AdsLoadedListener: receives an AdMessage holding the loaded CompanionsData.
package unnamed;

public interface AdFailureListener {
    void onAdsLoaded(AdMessage message);
}
