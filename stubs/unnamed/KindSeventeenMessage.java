// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class KindSeventeenMessage extends FieldlessMessage {
    private static final KindSeventeenMessage DEFAULT_INSTANCE = new KindSeventeenMessage();

    static {
        GeneratedMessageLite.n(KindSeventeenMessage.class, DEFAULT_INSTANCE);
    }

    public static KindSeventeenMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
