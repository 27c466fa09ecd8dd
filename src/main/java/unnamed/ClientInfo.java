package unnamed;

/** The client of an OSP request: activity, app version, campaign, OS and model. */
public final class ClientInfo extends OspMessage {
    public ClientInfo() {
        super("recently_active", "version", "campaign", "os", "os_version", "model");
    }
}
