// Stand-in for a protobuf-lite generated message, the element type of SignalProtoMessage's repeated field; no fields are read here.
package unnamed;

public final class SignalKind extends FieldlessMessage {
    private static final SignalKind DEFAULT_INSTANCE = new SignalKind();

    static {
        GeneratedMessageLite.n(SignalKind.class, DEFAULT_INSTANCE);
    }

    public static SignalKind getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
