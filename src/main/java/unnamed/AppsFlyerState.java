package unnamed;

/** The AppsFlyer conversion data received so far, and whether attribution is left out of the stats. */
public final class AppsFlyerState {
    public static final ParamHolder conversionData = new ParamHolder();
    public static boolean skipAttribution;

    private AppsFlyerState() {
    }
}
