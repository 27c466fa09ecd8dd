// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class KindThirteenMessage extends FieldlessMessage {
    private static final KindThirteenMessage DEFAULT_INSTANCE = new KindThirteenMessage();

    static {
        GeneratedMessageLite.n(KindThirteenMessage.class, DEFAULT_INSTANCE);
    }

    public static KindThirteenMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
