package unnamed;

/** The AppsFlyer install attribution of an OSP request. */
public final class InstallAttribution extends OspMessage {
    public InstallAttribution() {
        super("af_status", "media_source", "campaign", "af_siteid");
    }
}
