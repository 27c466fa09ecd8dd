// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class VariantTwoMessage extends FieldlessMessage {
    private static final VariantTwoMessage DEFAULT_INSTANCE = new VariantTwoMessage();

    static {
        GeneratedMessageLite.n(VariantTwoMessage.class, DEFAULT_INSTANCE);
    }

    public static VariantTwoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
