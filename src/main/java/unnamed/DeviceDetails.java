package unnamed;

/** The device of an OSP request. */
public final class DeviceDetails extends OspMessage {
    public DeviceDetails() {
        super("sdk", "manufacturer", "brand", "device", "product", "board", "hardware");
    }
}
