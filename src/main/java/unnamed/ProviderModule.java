/*
 * Builder bound to the KeysetWrapperProto default, adding nothing.
 */
package unnamed;

public final class ProviderModule extends GeneratedMessageLite.Builder
{
    public ProviderModule() {
        super(KeysetWrapperProto.getDefaultInstance());
    }
}
