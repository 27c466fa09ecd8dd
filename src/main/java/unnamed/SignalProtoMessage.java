package unnamed;

/**
 * Protobuf-lite message with a list field and a string field, whose single default instance is
 * built and registered when the class loads. Its u method answers numbered requests. Request 1
 * returns 1, request 3 returns message info, 4 returns a new message, 5 returns a
 * ViewHolderFactory, 6 returns the default instance, and any other request returns null.
 */
public final class SignalProtoMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int DEFAULT_KIND;
    private static final SignalProtoMessage DEFAULT_INSTANCE;
    private ProtoFieldList items = EmptyProtoList.EMPTY;
    private String value = "";

    static {
        DEFAULT_KIND = 0;
        SignalProtoMessage signalProtoMessage = new SignalProtoMessage();
        DEFAULT_INSTANCE = signalProtoMessage;
        GeneratedMessageLite.n(SignalProtoMessage.class, signalProtoMessage);
    }

    public static SignalProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object u(GeneratedMessageLite message, int method) {
        // Requests are 1-based: for example, method 4 gives step 3 and a new empty message.
        int step = method - 1;
        if (step == 0) {
            return (byte) 1;
        }
        if (step != 2) {
            if (step != 3) {
                if (step != 4) {
                    if (step != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ViewHolderFactory((IntentArg) null);
            }
            return new SignalProtoMessage();
        }
        Object[] objects = {"", "", SignalKind.class};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
    }
}
