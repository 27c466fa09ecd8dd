// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class KindTwelveMessage extends FieldlessMessage {
    private static final KindTwelveMessage DEFAULT_INSTANCE = new KindTwelveMessage();

    static {
        GeneratedMessageLite.n(KindTwelveMessage.class, DEFAULT_INSTANCE);
    }

    public static KindTwelveMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
