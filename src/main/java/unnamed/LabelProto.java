/*
 * Defines a lite protobuf message with a single string label that defaults to empty, plus a shared
 * default instance created when the class loads. parseFrom and the u dispatcher both start from
 * that default instance.
 */
package unnamed;

public final class LabelProto
        extends GeneratedMessageLite
        implements MessageLiteOrBuilder
{
    private static final LabelProto DEFAULT_INSTANCE;
    private String label;

    static
    {
        LabelProto instance = new LabelProto();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.n(LabelProto.class, instance);
    }

    public LabelProto()
    {
        String empty = "";
        this.label = empty;
    }

    public static LabelProto getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    public static LabelProto newBuilder()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Passes DEFAULT_INSTANCE, the bytes and the registry to GeneratedMessageLite.j and casts the
     * value it returns to LabelProto.
     */
    public static LabelProto parseFrom(ByteString value, ExtensionRegistryLite registry)
    {
        return (LabelProto)GeneratedMessageLite.j(DEFAULT_INSTANCE, value, registry);
    }

    public final String getLabel()
    {
        return this.label;
    }

    /**
     * Dispatches on methodToInvoke minus one: 0 gives byte 1, 2 builds the RawMessageInfo below, 3
     * gives a fresh message, 4 a builder and 5 the shared default; any other value gives null.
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
                // The null is cast to StringUtils only to select that constructor overload, which
                // seeds the builder with LabelProto's default instance.
                return new ViewHolderFactory((StringUtils) null);
            case 3:
                return new LabelProto();
            case 2:
                break;
        }
        Object[] objects = { "" };
        LabelProto defaultInstance = DEFAULT_INSTANCE;
        return new RawMessageInfo(defaultInstance, "", objects);
    }
}
