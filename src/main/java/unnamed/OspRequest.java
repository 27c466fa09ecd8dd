package unnamed;

/** The OSP stats request: its id, client, device ids and details, attribution. */
public final class OspRequest extends OspMessage {
    public OspRequest() {
        super("id", "events", "client", "device_ids", "sent", "protocol", "device", "attribution");
    }
}
