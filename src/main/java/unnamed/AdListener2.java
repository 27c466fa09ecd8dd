package unnamed;

/**
 * What a load is for: the config it serves (null for a plain request). It also tracks the ranked
 * requests it starts.
 */
public class AdListener2 extends RequestTracker {
    public final AdConfig config;

    public AdListener2() {
        this(null);
    }

    public AdListener2(AdConfig config) {
        this.config = config;
    }
}
