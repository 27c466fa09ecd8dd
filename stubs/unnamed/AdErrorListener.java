// Stand-in for Google IMA's AdErrorEvent.AdErrorListener: receives an AdMessage holding an AdErrorData.
package unnamed;

public interface AdErrorListener {
    void onAdError(AdMessage message);
}
