// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class GenericArgMessage extends FieldlessMessage {
    private static final GenericArgMessage DEFAULT_INSTANCE = new GenericArgMessage();

    static {
        GeneratedMessageLite.n(GenericArgMessage.class, DEFAULT_INSTANCE);
    }

    public static GenericArgMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
