package unnamed;

/**
 * Adapter bound to the default SchemaMessage instance.
 */
public final class DefaultSchemaHolder extends ProtoAdapter {
    public DefaultSchemaHolder() {
        super(SchemaMessage.getDefaultInstance());
    }
}
