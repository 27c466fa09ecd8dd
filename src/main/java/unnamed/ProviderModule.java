package unnamed;

public final class ProviderModule extends os4
{
    public ProviderModule() {
        super(KeysetWrapperProto.getDefaultInstance());
    }
}
