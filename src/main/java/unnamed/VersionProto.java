/*
 * Lite protobuf message with a single int version, a default instance created at class load and a
 * VersionBuilder for building values; getDefaultInstance and defaultInstance return the same
 * object.
 */
package unnamed;

public final class VersionProto
        extends GeneratedMessageLite
        implements MessageLiteOrBuilder
{
    private static final VersionProto DEFAULT_INSTANCE;
    private int version;

    static
    {
        VersionProto instance = new VersionProto();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.n(VersionProto.class, instance);
    }

    public static VersionProto getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes the field directly on the given message, so passing the shared default instance would
     * change the default that every caller sees.
     */
    public static void setVersion(VersionProto message, int value)
    {
        message.version = value;
    }

    public static VersionProto defaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    public static VersionBuilder newBuilder()
    {
        return ((VersionBuilder)DEFAULT_INSTANCE.f());
    }

    /**
     * Dispatches on selector minus one: 0 gives byte 1, 3 a new message, 4 a fresh VersionBuilder,
     * 5 the default and 2 the RawMessageInfo built below; unlisted values give null.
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
                return new VersionBuilder();
            case 3:
                return new VersionProto();
            case 2:
                break;
        }
        Object[] objects = { "" };
        VersionProto defaultInstance = DEFAULT_INSTANCE;
        return new RawMessageInfo(defaultInstance, "", objects);
    }

    /**
     * Returns 0 until setVersion assigns a value, because the int field starts at Java's default.
     */
    public final int getVersion()
    {
        return this.version;
    }
}
