// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class KindTwentyTwoMessage extends FieldlessMessage {
    private static final KindTwentyTwoMessage DEFAULT_INSTANCE = new KindTwentyTwoMessage();

    static {
        GeneratedMessageLite.n(KindTwentyTwoMessage.class, DEFAULT_INSTANCE);
    }

    public static KindTwentyTwoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
