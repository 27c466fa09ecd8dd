// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class VariantThreeMessage extends FieldlessMessage {
    private static final VariantThreeMessage DEFAULT_INSTANCE = new VariantThreeMessage();

    static {
        GeneratedMessageLite.n(VariantThreeMessage.class, DEFAULT_INSTANCE);
    }

    public static VariantThreeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
