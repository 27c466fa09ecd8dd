package unnamed;

/** The campaign parameters of an install referrer, by their utm_ names. */
public enum ReferrerParam {
    CAMPAIGN("utm_campaign"),
    SOURCE("utm_source"),
    MEDIUM("utm_medium"),
    TERM("utm_term"),
    CONTENT("utm_content");

    public final String key;

    ReferrerParam(String key) {
        this.key = key;
    }
}
