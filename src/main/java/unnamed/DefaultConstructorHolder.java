/*
 * A message builder that starts from the default StoredSettingsProto instance.
 */
package unnamed;

public final class DefaultConstructorHolder extends GeneratedMessageLite.Builder {
    public DefaultConstructorHolder() {
        super(StoredSettingsProto.getDefaultInstance());
    }
}
