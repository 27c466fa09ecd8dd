// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class KindTwentyOneMessage extends FieldlessMessage {
    private static final KindTwentyOneMessage DEFAULT_INSTANCE = new KindTwentyOneMessage();

    static {
        GeneratedMessageLite.n(KindTwentyOneMessage.class, DEFAULT_INSTANCE);
    }

    public static KindTwentyOneMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
