/*
 * Presents either a group of ad providers or one configured provider as a single AdProvider,
 * choosing its behaviour from the mode set by the constructor. In list mode a request goes to
 * every available provider through one shared AggregateCallback, and a polled ad is re-registered
 * in the AdCache2 as belonging to this composite. In single mode a request may first wrap the
 * callback in a TimeoutAdCallback whose timeout comes from category metadata and the account
 * config. The inner provider then receives a RequestContext and a ForwardingCallback, and a polled
 * ad without an event sink gets priority, weight and sink from the AdConfig2.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CompositeAdProvider extends AdProvider {

    /**
     * 0 when built from a provider list with a cache, 1 when built from a single provider with a
     * config; every switch treats any non-zero value as the single-provider case.
     */
    public final int mode;
    public final Object providers; // List<AdProvider> or AdProvider
    public final Object config; // AdCache2 or AdConfig2

    /**
     * Copies the list, so later changes to the caller's list do not change the providers consulted
     * here.
     */
    public CompositeAdProvider(ArrayList<AdProvider> providers, AdCache2 cache) {
        super();
        mode = 0;
        this.providers = new ArrayList<AdProvider>(providers);
        this.config = cache;
    }

    public CompositeAdProvider(AdProvider provider, AdConfig2 config) {
        super();
        mode = 1;
        providers = provider;
        this.config = config;
    }

    @Override
    public boolean isAvailable() {
        switch (mode) {
            case 0:
                // True as soon as any listed provider is available; an empty list gives false.
                for (AdProvider provider : (List<AdProvider>) providers) {
                    if (provider.isAvailable()) {
                        return true;
                    }
                }
                return false;
            default:
                return ((AdProvider) providers).isAvailable();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void requestAd(AdCallback callback,
                          AdFilter filter,
                          AdListener2 listener) {
        switch (mode) {
            case 0:
                // An empty list, or one where no provider is available, fails here with the
                // formatted error.
                if (!isAvailable()) {
                    callback.onError(formatError("ads provider not available"));

                } else {
                    // Collects only the available providers so the AggregateCallback is sized to
                    // the number actually asked.
                    ArrayList<AdProvider> available = new ArrayList<>();
                    for (AdProvider provider : (List<AdProvider>) providers) {
                        if (provider.isAvailable()) {
                            available.add(provider);
                        }
                    }
                    if (!available.isEmpty()) {
                        AggregateCallback aggregateCallback = new AggregateCallback(this, callback, available.size());
                        for (AdProvider provider : available) {
                            // Stops issuing further requests once the aggregate callback's result
                            // field is null.
                            if (aggregateCallback.result == null) {
                                break;
                            }
                            provider.requestAd(aggregateCallback, filter, listener);
                        }
                    } else {
                        callback.onError(formatError("ads provider not available"));
                    }
                }
                break;

            default:
                // Bundles this provider with the filter and listener, so the inner provider
                // receives a RequestContext in place of the raw filter.
                RequestContext requestContext = new RequestContext(this, filter, listener);
                AdConfig2 adConfig = (AdConfig2) this.config;

                String unitId = adConfig.unitId;

                CategoryMeta categoryMeta = AppServices.getWorkerService().getAnalytics().categoryMeta;

                // Timeout wrapping happens only when the worker analytics expose category
                // metadata; otherwise the callback is used as given.
                if (categoryMeta != null) {
                    // Starts from the account config timeout, which resolveTimeout may replace
                    // using the chosen provider config.
                    int timeout = AppServices.getAccount().getConfig().getTimeout();
                    Map<AdProviderType, ProviderConfig> overrides = (Map<AdProviderType, ProviderConfig>) categoryMeta.overrides;
                    AdProviderType providerType = adConfig.type;
                    ProviderConfig override;
                    // Looks up an override for this provider type, falling back to the category
                    // default when the map is absent or has no entry for the type.
                    if (overrides != null) {
                        override = overrides.get(providerType);
                    } else {
                        override = null;
                    }
                    if (override == null) {
                        override = (ProviderConfig) categoryMeta.defaultConfig;
                    }
                    timeout = CategoryMeta.resolveTimeout(override, timeout);
                    // A resolved value of -1 means no wrapper; any other value, say 30, wraps the
                    // callback with the message "(<type>)ad request timeout: 30s".
                    if (timeout != -1) {
                        callback = new TimeoutAdCallback(
                                callback,
                                requestContext,
                                timeout,
                                String.format(Locale.US, "(%s)ad request timeout: %ss",
                                        providerType,
                                        timeout));
                    }
                }
                // Also covers a caller that passed in a TimeoutAdCallback already, so that wrapper
                // is given this provider too.
                if (callback instanceof TimeoutAdCallback) {
                    ((TimeoutAdCallback) callback).provider = this;
                }
                AdProvider provider = (AdProvider) providers;
                // ForwardingCallback sits between the inner provider and the callback, which may
                // be timeout-wrapped.
                provider.requestAd(new ForwardingCallback(this, callback), requestContext, listener);
                break;
        }
    }

    @Override
    public boolean isFullyReady() {
        switch (mode) {
            case 0:
                // Returns the readiness of the first available provider only; when none is
                // available the group counts as ready.
                for (AdProvider provider : (List<AdProvider>) providers) {
                    if (!provider.isAvailable()) {
                        continue;
                    }
                    return provider.isFullyReady();
                }
                return true;

            default:
                AdProvider provider = (AdProvider) providers;
                // The instanceof test makes a null provider report not ready instead of throwing.
                return (provider instanceof AdProvider) && provider.isFullyReady();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Ad2 pollAd(AdFilter filter) {
        switch (mode) {
            case 0:
                // Asks providers in list order and takes the first non-null ad.
                for (AdProvider provider : (List<AdProvider>) providers) {
                    Ad2 result = provider.pollAd(filter);
                    if (result != null) {
                        AdCache2 cache = (AdCache2) this.config;
                        // Drops the ad from the cache entries and maps it to a weak reference to
                        // this composite, so the cache link does not keep the composite alive.
                        cache.entries.remove(result);
                        cache.refs.remove(result);
                        cache.refs.put(result, new WeakReference<>(this));
                        return result;
                    }
                }
                return null;

            default:
                RequestContext requestContext = new RequestContext(this, filter, null);
                AdProvider provider = (AdProvider) providers;
                Ad2 ad = provider.pollAd(requestContext);
                if (ad != null) {
                    // Ads that already carry an event sink keep their existing settings; only ads
                    // without one are configured.
                    if (ad.eventSink == null) {
                        configureAd(ad);
                    }
                    return ad;
                } else {
                    return null;
                }
        }
    }

    /**
     * Derives ranking fields from the config: a ratio of 0.25 gives priority 2500, and 0.12345
     * gives 1234 because the int cast truncates; weight copies minWeight.
     */
    public void configureAd(Ad2 ad) {
        AdConfig2 adConfig = (AdConfig2) config;
        ad.priority = (int) (10000.0d * adConfig.ratio);
        ad.weight = adConfig.minWeight;
        ad.eventSink = new EventSink(adConfig, 0);
    }

    /**
     * Produces for example "concurrent=true, providers count=3", a newline, then the message; it
     * is called only from the list-mode branch, where providers is a List.
     */
    public String formatError(String format) {
        return String.format(Locale.US, "concurrent=%s, providers count=%s\n%s", true, ((List) providers).size(), format);
    }
}
