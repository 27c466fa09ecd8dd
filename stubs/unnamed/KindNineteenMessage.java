// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class KindNineteenMessage extends FieldlessMessage {
    private static final KindNineteenMessage DEFAULT_INSTANCE = new KindNineteenMessage();

    static {
        GeneratedMessageLite.n(KindNineteenMessage.class, DEFAULT_INSTANCE);
    }

    public static KindNineteenMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
