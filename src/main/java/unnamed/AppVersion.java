package unnamed;

/** The app of an OSP request. */
public final class AppVersion extends OspMessage {
    public AppVersion() {
        super("product", "version", "channel", "build");
    }
}
