package unnamed;

/**
 * Protobuf-lite message with a bit field, a settings sub-message and a timeoutMillis starting at
 * 1000, with one default instance built and registered when the class loads. Its u method maps
 * 1-based requests to results. Request 1 gives 1, 3 gives message info that includes NonZeroCheck,
 * 4 gives a new message, 5 gives a ViewHolderFactory built with 4, 6 gives the default instance,
 * and any other request gives null.
 */
public final class TokenProtoMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final TokenProtoMessage DEFAULT_INSTANCE;
    private int bitField;
    private TokenSettings subMessage;
    private int timeoutMillis = 1000;

    static {
        TokenProtoMessage tokenProtoMessage = new TokenProtoMessage();
        DEFAULT_INSTANCE = tokenProtoMessage;
        GeneratedMessageLite.n(TokenProtoMessage.class, tokenProtoMessage);
    }

    public static TokenProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object u(GeneratedMessageLite message, int method) {
        // For example, method 6 gives step 5 and returns the shared default instance.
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
                return new ViewHolderFactory(4);
            }
            return new TokenProtoMessage();
        }
        Object[] objects = {"", "", NonZeroCheck.INSTANCE, ""};
        return new ProtoInfo(DEFAULT_INSTANCE, "", objects);
    }
}
