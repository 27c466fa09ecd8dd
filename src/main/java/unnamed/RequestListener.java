package unnamed;

/**
 * Hears how a ranked request ends: with a result, or finished without one (showAd true when the
 * request ended without a failure to report).
 */
public interface RequestListener {
    void onComplete(RankedRequest request);

    void onFinished(RankedRequest request, boolean showAd);
}
