// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class DefaultVariantMessage extends FieldlessMessage {
    private static final DefaultVariantMessage DEFAULT_INSTANCE = new DefaultVariantMessage();

    static {
        GeneratedMessageLite.n(DefaultVariantMessage.class, DEFAULT_INSTANCE);
    }

    public static DefaultVariantMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
