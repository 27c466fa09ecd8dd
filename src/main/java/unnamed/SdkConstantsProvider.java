/*
 * Builds an SdkConstantsLoader from a context module and a config source. It creates a service
 * client for the context, the current SDK version info and the config. It binds that client to the
 * named sdkConstants method, using the shared buffer-pool codec for both request and response, and
 * wraps the result with the context.
 */
package unnamed;

import android.content.Context;

public final class SdkConstantsProvider implements ProvidingFactory {
    public final InstanceSource contextSupplier;
    public final InstanceSource configSupplier;

    public SdkConstantsProvider(
            ContextModule contextSupplier, InstanceSource configSupplier) {
        this.contextSupplier = contextSupplier;
        this.configSupplier = configSupplier;
    }

    @Override
    public SdkConstantsLoader get() {
        // contextSupplier is cast back to ContextModule, the type the constructor accepts.
        Context context = ((ContextModule) contextSupplier).context();
        SdkConfig config = (SdkConfig) configSupplier.get();
        AdSession2 session = AdSession2.instance;
        ServiceClient client = session.clientFactory.create(context, SdkVersionInfo.current(), config);
        Codec codec = EncodingDefaults.bufferPool;
        client.getClass();
        ServiceMethod method = session.clientFactory.create(context, SdkVersionInfo.current(), config)
                .forMethod("google.afma.sdkConstants.getSdkConstants", codec, codec);
        return new SdkConstantsLoader(context, method);
    }
}
