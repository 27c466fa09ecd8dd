package unnamed;

public final class MediaProfileAdapter
        extends GeneratedMessageLite.Builder
{
    public MediaProfileAdapter()
    {
        super(DefaultProtoHolder.getDefaultInstance());
    }
}
