package unnamed;

/** The web view behind the JS bridge, as the bridge's actions need it. */
public interface WebPageHost {
    /** Whether the page handles back itself (JS enableBackHandler). */
    void setHandlesBackPress(boolean handles);

    String getUrl();
}
