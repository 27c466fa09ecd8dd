/*
 * Lite protobuf message with an int bitField0, an int count, a ConfigItem payload and a string
 * name that defaults to empty. A single default instance is made at class load and returned by
 * selector 5 of the dispatcher.
 */
package unnamed;

public final class NameProto
        extends GeneratedMessageLite
        implements MessageLiteOrBuilder
{
    private static final NameProto DEFAULT_INSTANCE;
    private int bitField0;
    private int count;
    private ConfigItem payload;
    private String name;

    static
    {
        NameProto instance = new NameProto();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.n(NameProto.class, instance);
    }

    public NameProto()
    {
        String empty = "";
        this.name = empty;
    }

    public static NameProto getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Uses the same selector scheme as the other messages here: methodToInvoke minus one. Value 4
     * returns a ProtoFactoryArgs built from 24 and null, 2 falls through to build the
     * RawMessageInfo, and unlisted values give null.
     */
    @Override
    public final Object u(GeneratedMessageLite template, int methodToInvoke)
    {
        switch (methodToInvoke - 1)
        {
            default:
                return null;
            case 0:
                return Byte.valueOf((byte) 1);
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                return new ProtoFactoryArgs(24, null);
            case 3:
                return new NameProto();
            case 2:
                break;
        }
        // The NonZeroCheck instance is passed among the field descriptors together with the
        // default instance.
        Object[] objects = {
                "",
                "",
                "",
                NonZeroCheck.INSTANCE,
                ""
        };
        NameProto defaultInstance = DEFAULT_INSTANCE;
        return new RawMessageInfo(defaultInstance,
                "",
                objects);
    }
}
