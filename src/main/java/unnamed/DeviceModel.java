package unnamed;

/** The device model of an OSP request. */
public final class DeviceModel extends OspMessage {
    public DeviceModel() {
        super("name");
    }
}
