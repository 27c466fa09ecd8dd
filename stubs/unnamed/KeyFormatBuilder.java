// Stand-in for a protobuf-lite generated message (a key format) whose builder R8 merged into ViewHolderFactory; no fields are read here.
package unnamed;

public final class KeyFormatBuilder extends FieldlessMessage {
    private static final KeyFormatBuilder DEFAULT_INSTANCE = new KeyFormatBuilder();

    static {
        GeneratedMessageLite.n(KeyFormatBuilder.class, DEFAULT_INSTANCE);
    }

    public static KeyFormatBuilder getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
