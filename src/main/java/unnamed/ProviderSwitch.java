/*
 * A single Provider whose get() builds one of many signal objects, chosen by the fixed kind index,
 * from the two injected providers; nothing is cached, so each call creates its result again. Most
 * branches take one value from each provider. Others cast a provider to a concrete module or
 * supplier class and read its fields or call its create or getContext method, so the providers
 * wired in must match the kind. Many branches wrap a signal source in an ExecutorSignal with the
 * shared ServiceLocator2 executor, which must be set before get() runs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Builds one of several signal components from two providers, chosen by {@code kind}. */
public final class ProviderSwitch implements Provider {
    /**
     * Selects the branch in get(); any value outside 0 to 28 takes the default branch.
     */
    public final int kind;
    /**
     * Some kinds cast these providers to concrete classes, so a provider that does not match its
     * kind fails with ClassCastException when get() is called, not at construction.
     */
    public final InstanceProvider first;
    public final InstanceProvider second;

    public ProviderSwitch(InstanceProvider firstProvider, InstanceProvider secondProvider, int kind) {
        this.kind = kind;
        this.first = firstProvider;
        this.second = secondProvider;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        InstanceProvider second = this.second;
        InstanceProvider first = this.first;
        // Every branch returns a different type behind Object, so a caller must cast to the type
        // its kind produces.
        switch (kind) {
            case 0: {
                AdRequestParams params = (AdRequestParams) first.get();
                // The client params are read directly from the module's component field, not
                // through get().
                ClientParams clientParams = (ClientParams) ((ClientParamsModule) second).component.clientParams;
                NullChecks.requireNonNull(clientParams);
                return new ClientParamsSignal(params, clientParams);
            }
            case 1: {
                // SessionInfo comes from the first provider's create(), and the state comes from
                // the second module's stateProvider.
                SessionInfo sessionInfo = (SessionInfo) ((SessionInfoProvider) first).create();
                SessionState sessionState = (SessionState) ((SessionStateModule) second).stateProvider.get();
                NullChecks.requireNonNull(sessionState);
                return new SessionSignal(sessionInfo, sessionState);
            }
            case 2: {
                RequestConfig requestConfig = (RequestConfig) first.get();
                // Here the SessionInfoProvider is the second argument, the reverse of case 1.
                SessionInfo sessionInfo = (SessionInfo) ((SessionInfoProvider) second).create();
                return new RequestConfigSignal(requestConfig, sessionInfo);
            }
            case 3: {
                AdSettings settings = (AdSettings) first.get();
                AppInfo appInfo = (AppInfo) ((AppInfoModule) second).create();
                return new AppSettingsSignal(settings, appInfo);
            }
            case 4: {
                // The first provider is unwrapped twice, first as a ProviderWrapper and then as a
                // ContextSupplier, to reach the Context for DeviceInfo.
                DeviceInfo deviceInfo = DeviceInfo.fromContext(((ContextSupplier) ((ProviderWrapper) first).provider).getContext());
                SignalSettings signalSettings = (SignalSettings) second.get();
                return new DeviceInfoSignal(deviceInfo, signalSettings);
            }
            case 5: {
                // Cases 5 to 10 build the same ExecutorSignal from an AdContextSignalSource and
                // the shared executor; only the providers wired to each kind differ.
                AdContextSignalSource source = (AdContextSignalSource) first.get();
                TaskExecutor executor = ServiceLocator2.executor;
                NullChecks.requireNonNull(executor);
                return new ExecutorSignal(source, executor);
            }
            case 6: {
                AdContextSignalSource source = (AdContextSignalSource) first.get();
                TaskExecutor executor = ServiceLocator2.executor;
                NullChecks.requireNonNull(executor);
                return new ExecutorSignal(source, executor);
            }
            case 7: {
                AdContextSignalSource source = (AdContextSignalSource) first.get();
                TaskExecutor executor = ServiceLocator2.executor;
                NullChecks.requireNonNull(executor);
                return new ExecutorSignal(source, executor);
            }
            case 8: {
                AdContextSignalSource source = (AdContextSignalSource) first.get();
                TaskExecutor executor = ServiceLocator2.executor;
                NullChecks.requireNonNull(executor);
                return new ExecutorSignal(source, executor);
            }
            case 9: {
                AdContextSignalSource source = (AdContextSignalSource) first.get();
                TaskExecutor executor = ServiceLocator2.executor;
                NullChecks.requireNonNull(executor);
                return new ExecutorSignal(source, executor);
            }
            case 10: {
                AdContextSignalSource source = (AdContextSignalSource) first.get();
                TaskExecutor executor = ServiceLocator2.executor;
                NullChecks.requireNonNull(executor);
                return new ExecutorSignal(source, executor);
            }
            case 11: {
                // Case 11 ignores the first provider and returns a Set rather than a single
                // signal.
                TaskExecutor executor = ServiceLocator2.executor;
                NullChecks.requireNonNull(executor);
                ParameterMapModule module = (ParameterMapModule) second;
                AdContext adContext = (AdContext) module.contextProvider.get();
                Map parameters = ((MapProvider) module.mapProvider).get();
                DualModeListener listener = new DualModeListener(adContext, parameters);
                // With the parameterMapSignal flag off the result is an empty set; with it on, the
                // set holds one ExecutorSignal wrapping the listener.
                Set set = !((Boolean) FlagRegistry.instance.values.get(Flags.parameterMapSignal)).booleanValue() ? Collections.emptySet() : Collections.singleton(new ExecutorSignal(listener, executor));
                NullChecks.requireNonNull(set);
                return set;
            }
            case 12:
                // Cases 12, 13, 15, 16, 21 and 26 simply pass both provided values to a
                // constructor.
                return new AdContextSignalSource((AdContext) first.get(), (RequestClock) second.get());
            case 13:
                return new MetricsSignal((MetricsSink) first.get(), (MetricsConfig) second.get());
            case 14: {
                MetricsConfig metricsConfig = (MetricsConfig) first.get();
                TaskExecutor executor = ServiceLocator2.executor;
                NullChecks.requireNonNull(executor);
                return new MetricsConfigSignal(metricsConfig, executor);
            }
            case 15:
                return new NamedMetricsSignal((String) first.get(), (MetricsConfig) second.get());
            case 16:
                return new ConsentSignal((ConsentState) first.get(), (ConsentSettings) second.get());
            case 17: {
                KeyStoreConfig keyStoreConfig = (KeyStoreConfig) first.get();
                // Each call creates a new AndroidKeyResolver around the store taken from the
                // second module's storeProvider.
                AndroidKeyResolver androidKeyResolver = new AndroidKeyResolver(15, (KeyValueStore) ((KeyResolverModule) second).storeProvider.get());
                return new KeySignal(keyStoreConfig, androidKeyResolver);
            }
            case 18: {
                // Cases 18 to 20 repeat the executor wrapping, this time with a CacheSignalSource.
                CacheSignalSource source = (CacheSignalSource) first.get();
                TaskExecutor executor = ServiceLocator2.executor;
                NullChecks.requireNonNull(executor);
                return new ExecutorSignal(source, executor);
            }
            case 19: {
                CacheSignalSource source = (CacheSignalSource) first.get();
                TaskExecutor executor = ServiceLocator2.executor;
                NullChecks.requireNonNull(executor);
                return new ExecutorSignal(source, executor);
            }
            case 20: {
                CacheSignalSource source = (CacheSignalSource) first.get();
                TaskExecutor executor = ServiceLocator2.executor;
                NullChecks.requireNonNull(executor);
                return new ExecutorSignal(source, executor);
            }
            case 21:
                return new CacheStateSignal((CacheState) first.get(), (SignalSettings) second.get());
            case 22: {
                Context context = ((ContextSupplier) first).getContext();
                BuildInfo buildInfo = ((BuildInfoModule) second).create();
                return new BuildInfoSignal(context, buildInfo);
            }
            case 23: {
                // Case 23 collects the WebView cookie signal: the cookie read is submitted to the
                // collector's executor and limited to 1 second on its scheduler.
                ScheduledExecutorAdapter collector = (SignalTaskFactory) first.get();
                Context context = (Context) second.get();
                CookieManager cookieManager = AdsRuntime.instance.webViewHelper.getCookieManager();
                SignalType signalType = SignalType.WEBVIEW_COOKIE;
                SwitchCallable cookieCallable = new SwitchCallable(4, cookieManager);
                TaskExecutorService executor = collector.executor;
                CompletedResult immediateResult = ScheduledExecutorAdapter.IMMEDIATE_RESULT;
                List dependencies = Collections.emptyList();
                PendingResult cookieResult = ((TaskExecutorServiceImpl) executor).submit(cookieCallable);
                TimeUnit unit = TimeUnit.SECONDS;
                // This first SignalTask only holds the fields; the return statement copies them
                // into a second task whose result future is wrapped by catching.
                SignalTask task = new SignalTask(collector, signalType, null, immediateResult, (List) dependencies, FutureUtils.withTimeout(cookieResult, 1L, unit, collector.scheduler));
                DefaultValues defaults = DefaultValues.INSTANCE;
                JsonResultMapper fallback = new JsonResultMapper(defaults, 0);
                ScheduledExecutorAdapter owner;
                // An Exception from the cookie result future is replaced through the
                // JsonResultMapper fallback over DefaultValues, run on the owner's executor;
                // build() then completes the task.
                return new SignalTask(owner = (ScheduledExecutorAdapter) task.collector, task.signalType, (String) task.label, (PendingResult) task.inputFuture, (List) task.dependencies,
                        FutureUtils.catching((PendingResult) task.resultFuture, Exception.class, fallback, owner.executor)).build();
            }
            case 24: {
                ContextSignalModule module = (ContextSignalModule) first;
                // Case 24 reads both the Context and the display settings through fields of the
                // first module and ignores the second provider.
                Context context = ((ContextSupplier) module.contextModule).getContext();
                DisplaySettings displaySettings = (DisplaySettings) module.settingsProvider.get();
                DisplaySignalSource source = new DisplaySignalSource(context, displaySettings);
                TaskExecutor executor = ServiceLocator2.executor;
                NullChecks.requireNonNull(executor);
                return new ExecutorSignal(source, executor);
            }
            case 25: {
                Context context = (Context) first.get();
                // Case 25 returns the app's package info, looked up by the ApplicationInfo's
                // package name, rather than a signal object.
                ApplicationInfo applicationInfo = ((ApplicationInfoProvider) second).get();
                try {
                    return PackageWrappers.of(context).getPackageInfo(0, applicationInfo.packageName);
                } catch (PackageManager.NameNotFoundException unused) {
                    return null;
                }
            }
            case 26:
                return new EnvironmentSignal((String) first.get(), (EnvironmentInfo) second.get());
            case 27:
                // Case 27 takes the set straight from SetProvider.get() and pairs it with the
                // filter from the second provider.
                return new FilteredSignalSet((Set) ((SetProvider) first).get(), (SignalFilter) second.get());
            case 28: {
                StorageSignalSource source = (StorageSignalSource) first.get();
                TaskExecutor executor = ServiceLocator2.executor;
                NullChecks.requireNonNull(executor);
                return new ExecutorSignal(source, executor);
            }
            // Shares its body with case 28, so any unlisted kind behaves like kind 28.
            default: {
                StorageSignalSource source = (StorageSignalSource) first.get();
                TaskExecutor executor = ServiceLocator2.executor;
                NullChecks.requireNonNull(executor);
                return new ExecutorSignal(source, executor);
            }
        }
    }
}
