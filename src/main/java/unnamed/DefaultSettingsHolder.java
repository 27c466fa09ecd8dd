package unnamed;

/**
 * Adapter bound to the default SettingsMessage instance.
 */
public final class DefaultSettingsHolder extends ProtoAdapter {
    public DefaultSettingsHolder() {
        super(SettingsMessage.getDefaultInstance());
    }
}
