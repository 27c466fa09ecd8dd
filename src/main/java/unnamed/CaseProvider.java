/*
 * A provider whose get() uses the caseId fixed at construction to decide what to build from three
 * injected providers. Most cases construct a new object from the providers' values. Others build a
 * listener set that is empty unless the third provider yields a JSON object, pair a primary or
 * alternate listener with the shared executor depending on a flag, or return one of two provider
 * results. Some cases cast the provider objects themselves to narrower provider types and call
 * typed accessors, so the injected providers must match what the chosen case expects.
 */
package unnamed;

import android.content.Context;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class CaseProvider implements Provider {
    /**
     * Fixed for the instance. Values 0 through 28 have their own branch, and any other value,
     * including a negative one, reaches the default branch.
     */
    public final int caseId;

    /**
     * The meaning and expected class of each provider depend on caseId; a mismatch surfaces as a
     * ClassCastException inside get().
     */
    public final InstanceProvider firstProvider;
    public final InstanceProvider secondProvider;
    public final InstanceProvider thirdProvider;

    public CaseProvider(
            InstanceProvider firstProvider,
            InstanceProvider secondProvider,
            InstanceProvider thirdProvider,
            int caseId) {
        this.caseId = caseId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public Object get() {
        switch (caseId) {
            case 0:
                return new ContextSignalSource(
                        (Context) firstProvider.get(),
                        (SignalScheduler) secondProvider.get(),
                        (SignalConfig) thirdProvider.get());
            case 1:
                // Resolved but not passed on.
                AnalyticsSink unusedSink = (AnalyticsSink) firstProvider.get();
                return new SignalSource(
                        (SignalScheduler) secondProvider.get(),
                        (SignalConfig) thirdProvider.get());
            case 2:
                AdRequestInfo requestInfo = (AdRequestInfo) firstProvider.get();
                AdLoadOptions loadOptions = (AdLoadOptions) secondProvider.get();
                // This case takes its executor from IoUtils rather than from a provider, and
                // passes it through AtomicHelper.checkNotNull before use.
                ListeningExecutor executor = IoUtils.backgroundExecutor();
                AtomicHelper.checkNotNull(executor);
                return new FormatLoader(requestInfo.format, loadOptions, executor);
            case 3:
                // The JSON from the third provider acts only as a switch and its content is not
                // read. Null gives an empty set; anything else gives one pair of the listener and
                // the shared executor. Cases 5, 6 and 7 repeat this logic unchanged.
                AdEventListener listener3 = (AdEventListener) firstProvider.get();
                ListeningExecutor executor3 = ServiceLocator2.executor;
                AtomicHelper.checkNotNull(executor3);
                Set listeners3;
                if (((JSONObject) thirdProvider.get()) == null) {
                    listeners3 = Collections.emptySet();
                } else {
                    listeners3 = Collections.singleton(new ListenerPair(listener3, executor3));
                }
                AtomicHelper.checkNotNull(listeners3);
                return listeners3;
            case 4:
                // The first provider is cast to VersionInfoProvider and queried directly instead
                // of through get().
                VersionInfo versionInfo = ((VersionInfoProvider) firstProvider).getVersionInfo();
                JSONObject json = (JSONObject) secondProvider.get();
                String format = (String) thirdProvider.get();
                // Read for its side effects only.
                AdUtil adUtil = AdRuntime.instance.util;
                // A new random UUID string is made on every call, so each AdRequestInfo gets its
                // own id. The last argument is true only for exactly "native"; a null format gives
                // false, because equals is called on the literal.
                return new AdRequestInfo(
                        UUID.randomUUID().toString(),
                        versionInfo,
                        format,
                        json,
                        "native".equals(format));
            case 5:
                AdEventListener listener5 = (AdEventListener) firstProvider.get();
                ListeningExecutor executor5 = ServiceLocator2.executor;
                AtomicHelper.checkNotNull(executor5);
                Set listeners5;
                if (((JSONObject) thirdProvider.get()) == null) {
                    listeners5 = Collections.emptySet();
                } else {
                    listeners5 = Collections.singleton(new ListenerPair(listener5, executor5));
                }
                AtomicHelper.checkNotNull(listeners5);
                return listeners5;
            case 6:
                AdEventListener listener6 = (AdEventListener) firstProvider.get();
                ListeningExecutor executor6 = ServiceLocator2.executor;
                AtomicHelper.checkNotNull(executor6);
                Set listeners6;
                if (((JSONObject) thirdProvider.get()) == null) {
                    listeners6 = Collections.emptySet();
                } else {
                    listeners6 = Collections.singleton(new ListenerPair(listener6, executor6));
                }
                AtomicHelper.checkNotNull(listeners6);
                return listeners6;
            case 7:
                AdEventListener listener7 = (AdEventListener) firstProvider.get();
                ListeningExecutor executor7 = ServiceLocator2.executor;
                AtomicHelper.checkNotNull(executor7);
                Set listeners7;
                if (((JSONObject) thirdProvider.get()) == null) {
                    listeners7 = Collections.emptySet();
                } else {
                    listeners7 = Collections.singleton(new ListenerPair(listener7, executor7));
                }
                AtomicHelper.checkNotNull(listeners7);
                return listeners7;
            case 8:
                // Both candidates are resolved before the choice. The fallback is returned only
                // when the request config has no options, and the primary result otherwise.
                RequestConfig config8 = ((RequestConfigProvider) firstProvider).getRequestConfig();
                Object primary8 = ((PrimaryResultProvider) secondProvider).get();
                FallbackResult fallback8 = ((FallbackResultProvider) thirdProvider).get();
                return config8.getOptions() == null ? fallback8 : primary8;
            case 9:
                // Both results are obtained whatever the flag says; the third provider's component
                // is returned only when the flag is off.
                boolean enabled = ((FlagProvider) firstProvider).isEnabled();
                Object enabledResult = ((EnabledResultProvider) secondProvider).get();
                LoaderComponent disabledResult = ((ComponentProvider) thirdProvider).get();
                return !enabled ? disabledResult : enabledResult;
            case 10:
                // Mixes plain get() calls with typed accessors, so the first provider must be an
                // AdContextProvider.
                return new ActivityStateHandler(
                        ((AdContextProvider) firstProvider).getAdContext(),
                        (StateSource) secondProvider.get(),
                        (StateStore) thirdProvider.get());
            case 11:
                AnalyticsSink sink = (AnalyticsSink) firstProvider.get();
                RequestTracker tracker = ((RequestTrackerProvider) secondProvider).get();
                // Reserves a request id. Under the counter's lock, the current value becomes the
                // id, the counter advances by one, and the id is stored as lastId, so one counter
                // never hands out the same id twice. For example, next 41 gives "41" and leaves
                // next at 42. Because the counter is a BigInteger, it cannot wrap.
                String adUnitId = ((RequestConfigProvider) thirdProvider).getRequestConfig().adUnitId;
                RequestCounter counter = tracker.counter;
                String requestId;
                synchronized (counter) {
                    requestId = counter.next.toString();
                    counter.next = counter.next.add(BigInteger.ONE);
                    counter.lastId = requestId;
                }
                return new RequestSession(sink, tracker, requestId, adUnitId);
            case 12:
                // Both listeners are resolved, and USE_ALTERNATE_LISTENERS decides which one is
                // paired with the shared executor. Cases 13 to 15 and 24 to 27 follow the same
                // pattern with their own listener types.
                PrimaryListener primary12 = (PrimaryListener) firstProvider.get();
                ListeningExecutor executor12 = ServiceLocator2.executor;
                AtomicHelper.checkNotNull(executor12);
                AlternateListener alternate12 = (AlternateListener) thirdProvider.get();
                return ((Boolean) FlagRegistry.instance.store.get(Flags.USE_ALTERNATE_LISTENERS)).booleanValue() ? new ListenerPair(alternate12, executor12) : new ListenerPair(primary12, executor12);
            case 13:
                PrimaryListener primary13 = (PrimaryListener) firstProvider.get();
                ListeningExecutor executor13 = ServiceLocator2.executor;
                AtomicHelper.checkNotNull(executor13);
                AlternateListener alternate13 = (AlternateListener) thirdProvider.get();
                return ((Boolean) FlagRegistry.instance.store.get(Flags.USE_ALTERNATE_LISTENERS)).booleanValue() ? new ListenerPair(alternate13, executor13) : new ListenerPair(primary13, executor13);
            case 14:
                PrimaryListener primary14 = (PrimaryListener) firstProvider.get();
                ListeningExecutor executor14 = ServiceLocator2.executor;
                AtomicHelper.checkNotNull(executor14);
                AlternateListener alternate14 = (AlternateListener) thirdProvider.get();
                return ((Boolean) FlagRegistry.instance.store.get(Flags.USE_ALTERNATE_LISTENERS)).booleanValue() ? new ListenerPair(alternate14, executor14) : new ListenerPair(primary14, executor14);
            case 15:
                PrimaryListener primary15 = (PrimaryListener) firstProvider.get();
                ListeningExecutor executor15 = ServiceLocator2.executor;
                AtomicHelper.checkNotNull(executor15);
                AlternateListener alternate15 = (AlternateListener) thirdProvider.get();
                return ((Boolean) FlagRegistry.instance.store.get(Flags.USE_ALTERNATE_LISTENERS)).booleanValue() ? new ListenerPair(alternate15, executor15) : new ListenerPair(primary15, executor15);
            case 16:
                // The version info and request config come from typed accessors, so the second and
                // third providers must be those provider classes.
                return new RequestEnvironment(
                        (Context) firstProvider.get(),
                        ((VersionInfoProvider) secondProvider).getVersionInfo(),
                        ((RequestConfigProvider) thirdProvider).getRequestConfig());
            case 17:
                // Resolved but not passed on.
                Context unusedContext = (Context) firstProvider.get();
                return new AdContextComponent(((AdContextProvider) secondProvider).getAdContext());
            case 18:
                return new ListenerRegistry(
                        (Context) firstProvider.get(),
                        ((SetProvider) secondProvider).get(),
                        ((AdContextProvider) thirdProvider).getAdContext());
            case 19:
                EventLogger eventLogger = (EventLogger) firstProvider.get();
                AnalyticsSink analyticsSink = (AnalyticsSink) secondProvider.get();
                ListeningExecutor executor19 = ServiceLocator2.executor;
                AtomicHelper.checkNotNull(executor19);
                return new LoggingListener(eventLogger, analyticsSink, executor19);
            case 20:
                // Wires the dispatcher from an executor, a queue and the ListenerRegistry; case 18
                // builds a ListenerRegistry.
                return new ListenerDispatcher(
                        (Executor) firstProvider.get(),
                        (DispatchQueue) secondProvider.get(),
                        (ListenerRegistry) thirdProvider.get());
            case 21:
                // The first provider's get() is not called; its config.value field is read and
                // cast to String. Case 22 takes the same inputs but builds a ReportCollector.
                return new ReportUploader(
                        (String) ((ConfigProvider) firstProvider).config.value,
                        (ReportStore) secondProvider.get(),
                        ((ReportSettingsProvider) thirdProvider).getSettings());
            case 22:
                return new ReportCollector(
                        (String) ((ConfigProvider) firstProvider).config.value,
                        (ReportStore) secondProvider.get(),
                        ((ReportSettingsProvider) thirdProvider).getSettings());
            case 23:
                // The format type counts from 1. Type 1 returns the first provider's component and
                // any other non-zero type the second's; type 0 reaches throw null, which raises a
                // NullPointerException.
                int type = ((RequestConfigProvider) thirdProvider).getRequestConfig().formatInfo.type;
                int ordinal = type - 1;
                if (type == 0) {
                    throw null;
                }
                return ordinal != 0 ? ((ComponentProvider) secondProvider).get() : ((ComponentProvider) firstProvider).get();
            case 24:
                PrimaryCallback primary24 = (PrimaryCallback) firstProvider.get();
                ListeningExecutor executor24 = ServiceLocator2.executor;
                AtomicHelper.checkNotNull(executor24);
                AlternateCallback alternate24 = (AlternateCallback) thirdProvider.get();
                return ((Boolean) FlagRegistry.instance.store.get(Flags.USE_ALTERNATE_LISTENERS)).booleanValue() ? new ListenerPair(alternate24, executor24) : new ListenerPair(primary24, executor24);
            case 25:
                PrimaryCallback primary25 = (PrimaryCallback) firstProvider.get();
                ListeningExecutor executor25 = ServiceLocator2.executor;
                AtomicHelper.checkNotNull(executor25);
                AlternateCallback alternate25 = (AlternateCallback) thirdProvider.get();
                return ((Boolean) FlagRegistry.instance.store.get(Flags.USE_ALTERNATE_LISTENERS)).booleanValue() ? new ListenerPair(alternate25, executor25) : new ListenerPair(primary25, executor25);
            case 26:
                PrimaryCallback primary26 = (PrimaryCallback) firstProvider.get();
                ListeningExecutor executor26 = ServiceLocator2.executor;
                AtomicHelper.checkNotNull(executor26);
                AlternateCallback alternate26 = (AlternateCallback) thirdProvider.get();
                return ((Boolean) FlagRegistry.instance.store.get(Flags.USE_ALTERNATE_LISTENERS)).booleanValue() ? new ListenerPair(alternate26, executor26) : new ListenerPair(primary26, executor26);
            case 27:
                TaskTimingListener taskTimingListener = (TaskTimingListener) firstProvider.get();
                ListeningExecutor executor27 = ServiceLocator2.executor;
                AtomicHelper.checkNotNull(executor27);
                AlternateTimingListener alternate27 = (AlternateTimingListener) thirdProvider.get();
                return ((Boolean) FlagRegistry.instance.store.get(Flags.USE_ALTERNATE_LISTENERS)).booleanValue() ? new ListenerPair(alternate27, executor27) : new ListenerPair(taskTimingListener, executor27);
            case 28:
                // Builds the TaskTimingListener itself, which case 27 pairs as its primary
                // listener.
                return new TaskTimingListener(
                        (MetricsSink) firstProvider.get(),
                        ((SetProvider) secondProvider).get(),
                        (AnalyticsSink) thirdProvider.get());
            default:
                // Reached for any caseId outside 0 to 28.
                return new SessionReporter(
                        (SessionTracker) firstProvider.get(),
                        ((RequestConfigProvider) secondProvider).getRequestConfig(),
                        (String) thirdProvider.get());
        }
    }
}
