/*
 * Builds an ad view from dependencies captured at construction plus the size, extras and listeners
 * given to each createView call. createView writes the per-call values into the RequestConfig held
 * in adLoaderFactory and passes that config to a new RequestConfig for a fresh ComponentBuilder.
 * It then wires the other captured modules into the builder, builds the graph, takes an AdCreator
 * from it and returns what that creator makes from a new request.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

public final class AdLoaderRequestBuilder extends AdViewFactory {
	public final ComponentProvider adRequest;
	public final RequestConfig adLoaderFactory;
	public final DataSource3 publisherAdsAdapter;
	public final AdUnitConfig adUnitConfig;
	public final ModuleResult mediationAdapter;
	public final SizeSpec adSizeSpec;
	public final ViewGroup adContainer;
	public final AdEventListener adListener;
	public final AppEventRelay appEventListener;
	public final VideoSettings videoOptions;

	public AdLoaderRequestBuilder(ComponentProvider adRequest, RequestConfig adLoaderFactory, DataSource3 publisherAdsAdapter, AdUnitConfig adUnitConfig,
	                       ModuleResult mediationAdapter, SizeSpec adSizeSpec, ViewGroup adContainer, AdEventListener adListener,
	                       AppEventRelay appEventListener, VideoSettings videoOptions) {
		this.adRequest = adRequest;
		this.adLoaderFactory = adLoaderFactory;
		this.publisherAdsAdapter = publisherAdsAdapter;
		this.adUnitConfig = adUnitConfig;
		this.mediationAdapter = mediationAdapter;
		this.adSizeSpec = adSizeSpec;
		this.adContainer = adContainer;
		this.adListener = adListener;
		this.appEventListener = appEventListener;
		this.videoOptions = videoOptions;
	}

	@Override
	public final AdViewResult createView(SizeRequest adSize, Bundle additionalExtras, AppEventCallback appEventListener, AdapterEventCallback adapterEventListener) {
		// The captured config object is changed in place, so the values set below stay on it after
		// this call and are still there when the next call starts.
		RequestConfig config = this.adLoaderFactory;
		config.adSize = adSize;
		config.extras = additionalExtras;
		// Joins the two per-call listeners with the app event relay captured at construction.
		config.listeners = new ListenerBundle(adapterEventListener, appEventListener, this.appEventListener, 8);
		TypedJsonField videoOptionsFlag = AdFlags.videoOptionsFlag;
		// Video options are set only when the registry flag holds true; otherwise the config keeps
		// whatever videoOptions it already had. A null flag value would throw when it is unboxed.
		if ((Boolean) FlagRegistry.instance.values.get(videoOptionsFlag)) {
			config.videoOptions = this.videoOptions;
		}

		// Expects the ComponentProviderImpl implementation; any other provider type throws
		// ClassCastException here.
		ComponentProviderImpl request = (ComponentProviderImpl) this.adRequest;
		ComponentBuilder builder = new ComponentBuilder(request.parent);
		builder.requestConfig = new RequestConfig(config);
		builder.adUnitConfig = this.adUnitConfig;
		builder.dataSource = this.publisherAdsAdapter;
		builder.moduleResult = this.mediationAdapter;
		builder.sizeModule = new SizeModule(this.adSizeSpec, 0, this.adListener);
		builder.containerModule = new AndroidKeyResolver(0, this.adContainer);

		// The builder is new on every call, so each view comes from its own built graph, and
		// newRequest is called on the same creator that then creates the view.
		AdCreator creator = (AdCreator) builder.build().creatorProvider.get();
		return creator.create(creator.newRequest());
	}
}
