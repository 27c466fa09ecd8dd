/*
 * Protobuf-lite message with a single int field, registered with GeneratedMessageLite under its
 * shared default instance in the static initializer. parseFrom passes the default instance, the
 * bytes and the extension registry to GeneratedMessageLite.j and casts the result. u answers the
 * runtime's numbered requests with a byte 1, layout info, a new instance, a ViewHolderFactory or
 * the default instance.
 */
package unnamed;

public final class NewsFeedProto extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final NewsFeedProto DEFAULT_INSTANCE = new NewsFeedProto();
    private int kind;

    static {
        GeneratedMessageLite.n(NewsFeedProto.class, DEFAULT_INSTANCE);
    }

    public static NewsFeedProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NewsFeedProto getSharedInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NewsFeedProto parseFrom(ByteString data, ExtensionRegistryLite extensions) {
        return (NewsFeedProto) GeneratedMessageLite.j(DEFAULT_INSTANCE, data, extensions);
    }

    @Override
    public final Object u(GeneratedMessageLite message, int method) {
        // Request codes are shifted down by one, so code 2 and any code above 6 return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new NewsFeedProto();
            case 4:
                return new ViewHolderFactory((LabelArg) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
