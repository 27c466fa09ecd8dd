// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class KindFifteenMessage extends FieldlessMessage {
    private static final KindFifteenMessage DEFAULT_INSTANCE = new KindFifteenMessage();

    static {
        GeneratedMessageLite.n(KindFifteenMessage.class, DEFAULT_INSTANCE);
    }

    public static KindFifteenMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
