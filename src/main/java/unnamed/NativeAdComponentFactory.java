/*
 * Creates a native ad result. It fills the shared requestParams with the spec, the extras and a
 * callback bridge, then copies them into a new RequestParams. It builds a NativeComponentFactory
 * from the ad component's builder, the signals provider, that copy and some fixed helper objects.
 * That factory prepares a component and then creates the result from it.
 */
package unnamed;

import android.os.Bundle;

public final class NativeAdComponentFactory extends NativeAdFactoryBase {
    public final AdComponentProvider adComponent;
    public final RequestParams requestParams;
    public final SignalsProvider signalsProvider;
    public final MediaProvider mediaProvider;
    public final ExtrasProvider extras;

    public NativeAdComponentFactory(
            final AdComponentProvider adComponent,
            final RequestParams requestParams,
            final SignalsProvider signalsProvider,
            final MediaProvider mediaProvider,
            final ExtrasProvider extras) {
        this.adComponent = adComponent;
        this.requestParams = requestParams;
        this.signalsProvider = signalsProvider;
        this.mediaProvider = mediaProvider;
        this.extras = extras;
    }

    @Override
    public AdResult createAd(
            final AdSpec adSpec,
            final Bundle extras,
            final ListenerSpec extrasListener,
            final CallbackSpec listener) {

        // Configure the request params
        this.requestParams.spec = adSpec;
        this.requestParams.extras = extras;
        // The bridge joins the caller's listener, the extras listener and the media provider, so
        // results reach the caller.
        this.requestParams.callback = new CallbackBridge(listener, extrasListener, this.mediaProvider, 8);

        // Set feature flag if enabled
        ConfigKey key = ConfigKeys.FEATURE_FLAG;
        // The stored setting is unboxed, so it must be present; when it is false, extrasProvider
        // is left as it was.
        if ((Boolean) ConfigHolder.instance.settings.get(key)) {
            this.requestParams.extrasProvider = this.extras;
        }

        // Build the ad component
        final AdComponentBuilder adComponentBuilder = ((AdComponentBuilder) this.adComponent).builder;
        // The copy is taken after the fields above are set, so the built component sees this
        // call's values.
        final RequestParams componentParams = new RequestParams(this.requestParams);

        // Create and build the native component factory
        AtomicHelper.checkRequirement(this.signalsProvider, SignalsProvider.class);
        final NativeComponentFactory componentFactory = new NativeComponentBuilder(
                adComponentBuilder,
                new KeyTemplateSpec(4, 0),
                new NullSignalsProvider(null),
                this.signalsProvider,
                componentParams,
                new TaskDispatcher2(0),
                null,
                null
        ).build();

        // Initialize and create the ad result
        final NativeComponentFactory nca = componentFactory;
        // prepare must run before create, which consumes the prepared component.
        final NativeComponent nativeComponent = nca.prepare();
        return nca.create(nativeComponent);
    }
}
