// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class KindFourteenMessage extends FieldlessMessage {
    private static final KindFourteenMessage DEFAULT_INSTANCE = new KindFourteenMessage();

    static {
        GeneratedMessageLite.n(KindFourteenMessage.class, DEFAULT_INSTANCE);
    }

    public static KindFourteenMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
