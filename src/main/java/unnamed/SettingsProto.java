/*
 * Lite protobuf message holding three ConfigItem fields, int level and mode fields, an int
 * bitField0 and an items field of type ys4. The instance made at class load is the default
 * returned by getDefaultInstance and by dispatcher selector 5.
 */
package unnamed;

public final class SettingsProto
        extends GeneratedMessageLite
        implements MessageLiteOrBuilder
{
    private static final SettingsProto DEFAULT_INSTANCE;
    private int bitField0;
    private ConfigItem primaryConfig;
    private ConfigItem secondaryConfig;
    private int level;
    private int mode;
    private ConfigItem tertiaryConfig;
    private ys4 items;

    static
    {
        SettingsProto instance = new SettingsProto();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.n(SettingsProto.class, instance);
    }

    public SettingsProto()
    {
        // items starts as the shared cu4.d value rather than null, so every new message, including
        // the default, begins with that same object.
        ys4 emptyList = cu4.d;
        this.items = emptyList;
    }

    public static SettingsProto getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Dispatches on selector minus one: 0 gives byte 1, 3 a new message, 4 a ProtoFactoryArgs
     * built from 15 and null, and 2 the RawMessageInfo below; other values give null.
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
                return new ProtoFactoryArgs(15, null);
            case 3:
                return new SettingsProto();
            case 2:
                break;
        }
        // ConfigItem.class is passed among the descriptors together with the default instance.
        Object[] objects = {
                "",
                "",
                "",
                "",
                "",
                "",
                ConfigItem.class,
                ""
        };
        SettingsProto defaultInstance = DEFAULT_INSTANCE;
        return new RawMessageInfo(defaultInstance,
                "",
                objects);
    }
}
