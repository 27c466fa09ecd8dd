/*
 * Lite protobuf message with three int fields and a bit mask of which are set. Static setters
 * change a given instance in place, and u answers the base class's numbered requests with the
 * default, a builder, a new instance or message info.
 */
package unnamed;

public final class ProtoMessageA extends GeneratedMessageLite implements MessageLiteOrBuilder
{
    private static final ProtoMessageA DEFAULT_INSTANCE;
    private int bitField;
    private int field1;
    private int field2;
    private int field3;
    
    static {
        GeneratedMessageLite.n(ProtoMessageA.class, DEFAULT_INSTANCE = new ProtoMessageA());
    }
    
    public static void setField2(final ProtoMessageA protoMessageA, final int field2) {
        // Bits 0x1, 0x2 and 0x4 mark fields 1 to 3 as present even for 0; setting fields 1 and 3
        // leaves 0x5.
        protoMessageA.bitField |= 0x2;
        protoMessageA.field2 = field2;
    }
    
    public static void setField3(final ProtoMessageA protoMessageA, final int field3) {
        protoMessageA.bitField |= 0x4;
        protoMessageA.field3 = field3;
    }
    
    public static ProtoMessageABuilder newBuilder() {
        return (ProtoMessageABuilder)ProtoMessageA.DEFAULT_INSTANCE.f();
    }
    
    public static ProtoMessageA getDefaultInstance() {
        return ProtoMessageA.DEFAULT_INSTANCE;
    }
    
    public static void setField1(final ProtoMessageA protoMessageA, final int field1) {
        protoMessageA.bitField |= 0x1;
        protoMessageA.field1 = field1;
    }
    
    @Override
    public final Object u(final GeneratedMessageLite message, final int n) {
        // Cases count from n - 1: n = 1 gives byte 1, 3 message info, 4 a new message, 5 a
        // builder, 6 the default, and any other n null.
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return ProtoMessageA.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ProtoMessageABuilder();
            }
            case 3: {
                return new ProtoMessageA();
            }
            case 2: {
                final String s = "";
                return new RawMessageInfo(ProtoMessageA.DEFAULT_INSTANCE, s, new Object[] { s, s, s, s });
            }
            case 0: {
                return (byte) 1;
            }
        }
    }
}
