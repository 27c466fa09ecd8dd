package unnamed;

public final class DefaultConstructorHolder extends os4 {
    public DefaultConstructorHolder() {
        super(StoredSettingsProto.getDefaultInstance());
    }
}
