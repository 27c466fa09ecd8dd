package unnamed;

/**
 * Lazily made device-side helpers, by kind. Kind 3: the pre-M store of shown push notifications
 * (LegacyDispatcher), through which a clicked notification is dismissed.
 */
public final class DeviceInfoHolder extends DefaultsHolder {
    public final int kind;
    public final Object owner;

    public DeviceInfoHolder(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object createValue() {
        if (kind == 3) {
            PendingNotificationStore store = new PendingNotificationStore(AppServices.appContext, 12);
            return new LegacyDispatcher(new NotificationQueue(AppServices.appContext, store));
        }
        return null;
    }
}
