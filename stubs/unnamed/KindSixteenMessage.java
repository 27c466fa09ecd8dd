// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class KindSixteenMessage extends FieldlessMessage {
    private static final KindSixteenMessage DEFAULT_INSTANCE = new KindSixteenMessage();

    static {
        GeneratedMessageLite.n(KindSixteenMessage.class, DEFAULT_INSTANCE);
    }

    public static KindSixteenMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
