package unnamed;

public final class ProviderModuleTwo extends os4
{
    public ProviderModuleTwo() {
        super(ConfigPayloadProto.defaultInstance());
    }
}
