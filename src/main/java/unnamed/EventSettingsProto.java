/*
 * Protobuf-lite style message with an enum-like kind and an int value, registered with
 * ProtoMessage under its shared default instance in the static initializer. The static setters
 * write fields on the instance they are given. setKind stores the enum number minus two, and
 * getNumber maps the stored index back, returning 1 for any index outside 0..5. dispatch answers
 * the runtime's numbered requests by creating instances, builders or layout info.
 */
package unnamed;

public final class EventSettingsProto extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final EventSettingsProto DEFAULT_INSTANCE = new EventSettingsProto();
    private int kind;
    private int value;

    static {
        ProtoMessage.registerDefault(EventSettingsProto.class, DEFAULT_INSTANCE);
    }

    public static EventSettingsProto getShared() {
        return DEFAULT_INSTANCE;
    }

    public static void setValue(EventSettingsProto instance, int value) {
        instance.value = value;
    }

    // number 1 is the unknown value; stored kinds start at number 2
    public static void setKind(EventSettingsProto instance, int number) {
        if (number == 1) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        // Example: number 4 stores kind 2, and getNumber turns kind 2 back into 4.
        instance.kind = number - 2;
    }

    public static EventSettingsProtoBuilder newBuilder() {
        return (EventSettingsProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static EventSettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getNumber() {
        switch (kind) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 6;
            case 5:
                return 7;
            default:
                // Kinds outside 0..5, for example from number 0 (kind -2) or number 8 (kind 6),
                // read back as 1.
                return 1;
        }
    }

    @Override
    public final Object dispatch(ProtoMessage message, int method) {
        // Request codes are shifted down by one, so code 2 has no branch and returns null, as any
        // unlisted code does.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageLayoutInfo(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new EventSettingsProto();
            case 4:
                return new EventSettingsProtoBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final int getValue() {
        return value;
    }
}
