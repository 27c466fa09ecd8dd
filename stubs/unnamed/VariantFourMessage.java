// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class VariantFourMessage extends FieldlessMessage {
    private static final VariantFourMessage DEFAULT_INSTANCE = new VariantFourMessage();

    static {
        GeneratedMessageLite.n(VariantFourMessage.class, DEFAULT_INSTANCE);
    }

    public static VariantFourMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
