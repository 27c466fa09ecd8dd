package unnamed;

public final class NewsFeedProto extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final NewsFeedProto DEFAULT_INSTANCE = new NewsFeedProto();
    private int kind;

    static {
        ProtoMessage.registerDefault(NewsFeedProto.class, DEFAULT_INSTANCE);
    }

    public static NewsFeedProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NewsFeedProto getSharedInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NewsFeedProto parseFrom(ProtoBytes data, ProtoExtensions extensions) {
        return (NewsFeedProto) ProtoMessage.parseMessage(DEFAULT_INSTANCE, data, extensions);
    }

    @Override
    public final Object dispatch(ProtoMessage message, int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageLayoutInfo(DEFAULT_INSTANCE, "", new Object[] {""});
            case 3:
                return new NewsFeedProto();
            case 4:
                return new NewsFeedProtoBuilder((BuilderAccessTag) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
