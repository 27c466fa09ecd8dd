/*
 * Holds an int field and two ByteString fields that start as ByteString.a, behind one default
 * instance created when the class loads. The u override maps operation numbers to results: 1 gives
 * byte 1, 3 schema info, 4 a new empty message, 6 the default instance, and unknown numbers null.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessageLite
        implements
        MessageLiteOrBuilder {
    private ProtoMessage() {
        ByteString byteString = ByteString.a;
        firstBytes = byteString;
        secondBytes = byteString;
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object u(GeneratedMessageLite protoBase, int i) {
        switch (i) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objArr = {"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 4:
                return new ProtoMessage();
            case 5:
                return new ViewHolderFactory(18, 0);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    /**
     * Returned by getDefaultInstance and by u for operation 6.
     */
    private static final ProtoMessage DEFAULT_INSTANCE;

    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.n(ProtoMessage.class, defaultInstance);
    }
    private int bitField0;
    private int intValue;
    private ByteString firstBytes;
    private ByteString secondBytes;
}
