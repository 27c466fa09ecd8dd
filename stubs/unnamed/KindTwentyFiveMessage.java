// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class KindTwentyFiveMessage extends FieldlessMessage {
    private static final KindTwentyFiveMessage DEFAULT_INSTANCE = new KindTwentyFiveMessage();

    static {
        GeneratedMessageLite.n(KindTwentyFiveMessage.class, DEFAULT_INSTANCE);
    }

    public static KindTwentyFiveMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
