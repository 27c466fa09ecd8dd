package unnamed;

/** The device ids of an OSP request. */
public final class DeviceIds extends OspMessage {
    public DeviceIds() {
        super("advertising_id", "stored_id", "reserved", "appsflyer_uid", "current_advertising_id", "account_id");
    }
}
