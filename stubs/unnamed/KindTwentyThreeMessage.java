// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class KindTwentyThreeMessage extends FieldlessMessage {
    private static final KindTwentyThreeMessage DEFAULT_INSTANCE = new KindTwentyThreeMessage();

    static {
        GeneratedMessageLite.n(KindTwentyThreeMessage.class, DEFAULT_INSTANCE);
    }

    public static KindTwentyThreeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
