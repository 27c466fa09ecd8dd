// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class VariantOneMessage extends FieldlessMessage {
    private static final VariantOneMessage DEFAULT_INSTANCE = new VariantOneMessage();

    static {
        GeneratedMessageLite.n(VariantOneMessage.class, DEFAULT_INSTANCE);
    }

    public static VariantOneMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
