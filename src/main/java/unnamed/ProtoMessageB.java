/*
 * Lite protobuf message with a nested message, four int fields, a long and a timeout that starts
 * at 1000 in each new instance. u answers the base class's numbered requests in the same layout as
 * the other messages.
 */
package unnamed;

public final class ProtoMessageB extends GeneratedMessageLite implements MessageLiteOrBuilder
{
    private static final ProtoMessageB DEFAULT_INSTANCE;
    private int bitField;
    private NestedMessage nestedMessage;
    private int field1;
    private int field2;
    private int field3;
    private long field4;
    private int timeoutValue;
    
    static {
        GeneratedMessageLite.n(ProtoMessageB.class, DEFAULT_INSTANCE = new ProtoMessageB());
    }
    
    public ProtoMessageB() {
        super();
        // The shared default also carries 1000, since it is built by this constructor.
        this.timeoutValue = 1000;
    }
    
    public static ProtoMessageB getDefaultInstance() {
        return ProtoMessageB.DEFAULT_INSTANCE;
    }
    
    @Override
    public final Object u(final GeneratedMessageLite message, final int n) {
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return ProtoMessageB.DEFAULT_INSTANCE;
            }
            case 4: {
                // This builder slot returns a ViewHolderFactory, not a builder class of its own.
                return new ViewHolderFactory(2);
            }
            case 3: {
                return new ProtoMessageB();
            }
            case 2: {
                final String s = "";
                // The third of the eight entries is NonZeroCheck.INSTANCE, not a string.
                return new RawMessageInfo(ProtoMessageB.DEFAULT_INSTANCE, s, new Object[] { s, s, NonZeroCheck.INSTANCE, s, s, s, s, s });
            }
            case 0: {
                return (byte) 1;
            }
        }
    }
}
