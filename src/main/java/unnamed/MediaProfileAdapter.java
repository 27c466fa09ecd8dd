package unnamed;

public final class MediaProfileAdapter
        extends os4
{
    public MediaProfileAdapter()
    {
        super(DefaultProtoHolder.getDefaultInstance());
    }
}
