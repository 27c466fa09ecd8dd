/*
 * Builder bound to the ConfigPayloadProto default, adding nothing.
 */
package unnamed;

public final class ProviderModuleTwo extends GeneratedMessageLite.Builder
{
    public ProviderModuleTwo() {
        super(ConfigPayloadProto.defaultInstance());
    }
}
