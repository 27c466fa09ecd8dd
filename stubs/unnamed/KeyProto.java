// Stand-in for a protobuf-lite generated key message, the type of ProtoMessageC's nested field; no fields are read here.
package unnamed;

public final class KeyProto extends FieldlessMessage {
    private static final KeyProto DEFAULT_INSTANCE = new KeyProto();

    static {
        GeneratedMessageLite.n(KeyProto.class, DEFAULT_INSTANCE);
    }

    public static KeyProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
