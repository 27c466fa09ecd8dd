/*
 * Lite protobuf message with a text field and an optional nested KeyProto. parseFrom builds an
 * instance from a ByteString through the base class, starting from the shared default, and u
 * answers the numbered requests in the same layout as the other messages.
 */
package unnamed;

public final class ProtoMessageC extends GeneratedMessageLite implements MessageLiteOrBuilder
{
    private static final ProtoMessageC DEFAULT_INSTANCE;
    private String text;
    private KeyProto nestedValue;
    
    static {
        GeneratedMessageLite.n(ProtoMessageC.class, DEFAULT_INSTANCE = new ProtoMessageC());
    }
    
    public ProtoMessageC() {
        super();
        // On a new message the text starts as an empty string, never null.
        this.text = "";
    }
    
    public static ProtoMessageC getDefaultInstance() {
        return ProtoMessageC.DEFAULT_INSTANCE;
    }
    
    /**
     * Returns the same shared default as getDefaultInstance.
     */
    public static ProtoMessageC getDefaultInstanceAlt() {
        return ProtoMessageC.DEFAULT_INSTANCE;
    }
    
    public static ProtoMessageC parseFrom(final ByteString data, final ExtensionRegistryLite registry) {
        return (ProtoMessageC)GeneratedMessageLite.j(ProtoMessageC.DEFAULT_INSTANCE, data, registry);
    }
    
    public final String getText() {
        return this.text;
    }
    
    /**
     * Presence is tracked by null rather than a bit mask, so an unset nested value reads false.
     */
    public final boolean hasNestedValue() {
        return this.nestedValue != null;
    }
    
    @Override
    public final Object u(final GeneratedMessageLite message, final int n) {
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return ProtoMessageC.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ViewHolderFactory((ImageArg)null);
            }
            case 3: {
                return new ProtoMessageC();
            }
            case 2: {
                final String s = "";
                return new RawMessageInfo(ProtoMessageC.DEFAULT_INSTANCE, s, new Object[] { s, s });
            }
            case 0: {
                return (byte) 1;
            }
        }
    }
}
