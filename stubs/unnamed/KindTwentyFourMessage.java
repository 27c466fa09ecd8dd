// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class KindTwentyFourMessage extends FieldlessMessage {
    private static final KindTwentyFourMessage DEFAULT_INSTANCE = new KindTwentyFourMessage();

    static {
        GeneratedMessageLite.n(KindTwentyFourMessage.class, DEFAULT_INSTANCE);
    }

    public static KindTwentyFourMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
