// Stand-in for a protobuf-lite generated message whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class DefaultKindMessage extends FieldlessMessage {
    private static final DefaultKindMessage DEFAULT_INSTANCE = new DefaultKindMessage();

    static {
        GeneratedMessageLite.n(DefaultKindMessage.class, DEFAULT_INSTANCE);
    }

    public static DefaultKindMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
