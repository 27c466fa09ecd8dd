package unnamed;

/** The attribution of an OSP request. */
public final class AttributionInfo extends OspMessage {
    public AttributionInfo() {
        super("install");
    }
}
