// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class KindTwentyMessage extends FieldlessMessage {
    private static final KindTwentyMessage DEFAULT_INSTANCE = new KindTwentyMessage();

    static {
        GeneratedMessageLite.n(KindTwentyMessage.class, DEFAULT_INSTANCE);
    }

    public static KindTwentyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
