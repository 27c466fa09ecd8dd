/*
 * Loads an app open ad. loadAd passes straight to the synchronized loadAdInternal. That method
 * checks the calling thread and returns false for a null ad unit ID or once loadFuture is set;
 * otherwise it builds a request config and starts the pipeline, keeping the returned future in
 * loadFuture. isLoading reads that same future to report whether a load is still running. The
 * outcome reaches the caller's load listener through a LoadResultCallback on the executor.
 * createRequest turns an AppOpenRequest into a component builder whose listener module wires this
 * loader's listener, or a per-request wrapper of it, to the executor.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class AppOpenAdLoader
    implements AdLoader {
    public final Context context;
    public final Executor executor;
    public final AdComponent component;
    public final AppOpenAdListener listener;
    public final AdLoadPipeline pipeline;
    public final RequestConfigBuilder configBuilder;
    public final VersionInfo versionInfo;
    public final FrameLayout container;
    public final RequestTimer timer;

    /**
     * Null until a load starts. While it is non-null, loadAdInternal returns false without
     * starting another load, and isLoading tests whether it is done.
     */
    public LoadFuture loadFuture;

    public AppOpenAdLoader(Context context, Executor executor, AdComponent component, AdLoadPipeline pipeline, AppOpenAdListener listener, RequestConfigBuilder configBuilder, VersionInfo versionInfo) {
        this.context = context;
        this.executor = executor;
        this.component = component;
        this.pipeline = pipeline;
        this.listener = listener;
        this.configBuilder = configBuilder;
        this.versionInfo = versionInfo;
        container = new FrameLayout(context);
        // The timer comes from the injected component when the loader is built, not at each load.
        timer = component.createTimer();
    }

    @Override
    public final boolean loadAd(AdRequestParcel request, String adUnitId, LoadOptions options, AdLoadListener loadListener) {
        // The options argument is ignored; only the request, ad unit ID and load listener shape
        // the load.
        return loadAdInternal(request, adUnitId, loadListener);
    }

    @Override
    public final boolean isLoading() {
        // The field is read once into a local, because isLoading is not synchronized; the null
        // check and isDone then see the same future even if a load starts at the same moment.
        Future future = loadFuture;
        if (future != null && !future.isDone()) {
            return true;
        }
        return false;
    }

    /**
     * Synchronized so that two concurrent calls cannot both find loadFuture null and start two
     * pipelines.
     */
    public final synchronized boolean loadAdInternal(AdRequestParcel request, String adUnitId, AdLoadListener loadListener) {
        boolean checksEnabled = ((Boolean) ThreadingFlags.CHECK_ENABLED.getValue()).booleanValue();
        boolean mainThreadCheck = false;
        if (checksEnabled && ((Boolean) FlagRegistry.instance.store.get(Flags.MAIN_THREAD_CHECK)).booleanValue()) {
            mainThreadCheck = true;
        }
        // The main-thread check is skipped only when both flags are on and versionCode reaches the
        // configured minimum. For example, with a minimum of 200, versionCode 150 is still checked
        // even with both flags on.
        if (versionInfo.versionCode < ((Integer) FlagRegistry.instance.store.get(Flags.MAIN_THREAD_CHECK_MIN_VERSION)).intValue() || !mainThreadCheck) {
            LauncherUtils.checkMainThread("loadAd must be called on the main UI thread.");
        }
        if (adUnitId == null) {
            AdLog.warn("Ad unit ID should not be null for app open ad.");
            // The failure is not reported in this call. A DeferredTask built from 4 and this
            // loader is queued on the executor, and false tells the caller that nothing was
            // started.
            executor.execute(new DeferredTask(4, this));
            return false;
        }
        if (loadFuture != null) {
            return false;
        }
        RequestTrace trace = null;
        // A trace is taken only when tracing is on and the pipeline has an active loader.
        // Otherwise trace stays null and is handed to the result callback as null.
        if (((Boolean) TracingFlags.ENABLED.getValue()).booleanValue() && pipeline.getActiveLoader() != null) {
            trace = (RequestTrace) ((AdLoaderComponent) ((LoaderHandle) pipeline.getActiveLoader())).traceProvider.get();
            trace.setStage(7);
            trace.setTraceId(request.traceId);
        }
        AdStringUtils.prepare(context, request.debugRequest);
        // A debug request turns on the session tracker only when the forwarding flag is also set.
        if (((Boolean) FlagRegistry.instance.store.get(Flags.REQUEST_FLAG_FORWARDING)).booleanValue() && request.debugRequest) {
            ((SessionTracker) ((AppComponent) component).sessionTrackerProvider.get()).setEnabled(true);
        }
        // The injected builder is changed in place, so values from an earlier load stay in it
        // unless overwritten here. The ad unit, request and default ad size are set on every call
        // before build.
        RequestConfigBuilder builder = configBuilder;
        builder.adUnitId = adUnitId;
        builder.adSize = AdSizes.defaultSize();
        builder.request = request;
        RequestConfig config = builder.build();
        LoadTracer tracer = Tracing.startTrace(context, FutureUtils.keyOf(config), 7, request);
        AppOpenRequest appOpenRequest = new AppOpenRequest();
        appOpenRequest.config = config;
        // loadFuture is assigned inside the argument list, before the callback is attached. The
        // duplicate-load check and isLoading therefore see the future as soon as the pipeline
        // returns it.
        FutureUtils.addCallback(loadFuture = pipeline.start(new RequestTask(appOpenRequest, null, 3), new TaskDispatcher2(18, this)),
             new LoadResultCallback(this, loadListener, trace, tracer, appOpenRequest, 0), executor);
        return true;
    }

    /**
     * The argument is cast to AppOpenRequest, so it must be the request built in loadAdInternal.
     * The flag chooses between two listener wirings.
     */
    public final synchronized AdComponentBuilder createRequest(PipelineRequest request) {
        AppOpenRequest appOpenRequest = (AppOpenRequest) request;
        // With direct wiring, the loader's own listener is registered only for event and failure
        // callbacks.
        if (((Boolean) FlagRegistry.instance.store.get(Flags.DIRECT_LISTENER_WIRING)).booleanValue()) {
            RequestModule moduleConfig = new RequestModule();
            moduleConfig.context = context;
            moduleConfig.requestConfig = appOpenRequest.config;
            RequestModule requestModule = new RequestModule(moduleConfig);
            ListenerModuleBuilder listenerBuilder = new ListenerModuleBuilder();
            listenerBuilder.eventListeners.add(new ListenerPair(listener, executor));
            listenerBuilder.addFailureListener(listener, executor);
            ListenerModule listenerModule = new ListenerModule(listenerBuilder);
            AppComponent appComponent = (AppComponent) component;
            AdComponentBuilder componentBuilder = new AdComponentBuilder(appComponent.parentComponent, 0);
            componentBuilder.requestModule = requestModule;
            componentBuilder.listenerModule = listenerModule;
            return componentBuilder;
        }
        // Otherwise each request gets a new AppOpenAdListener. It shares the parent's delegate,
        // links back to the parent, and is registered for ad, load, show, dismiss, event and
        // failure callbacks and as the app open listener.
        AppOpenAdListener parentListener = listener;
        AppOpenAdListener wrappedListener = new AppOpenAdListener(parentListener.delegate);
        wrappedListener.parent = parentListener;
        ListenerModuleBuilder wrappedBuilder = new ListenerModuleBuilder();
        wrappedBuilder.addAdListener(wrappedListener, executor);
        wrappedBuilder.loadListeners.add(new ListenerPair(wrappedListener, executor));
        wrappedBuilder.showListeners.add(new ListenerPair(wrappedListener, executor));
        wrappedBuilder.dismissListeners.add(new ListenerPair(wrappedListener, executor));
        wrappedBuilder.eventListeners.add(new ListenerPair(wrappedListener, executor));
        wrappedBuilder.addFailureListener(wrappedListener, executor);
        wrappedBuilder.appOpenListener = wrappedListener;
        RequestModule wrappedConfig = new RequestModule();
        wrappedConfig.context = context;
        wrappedConfig.requestConfig = appOpenRequest.config;
        RequestModule wrappedRequestModule = new RequestModule(wrappedConfig);
        ListenerModule wrappedListenerModule = new ListenerModule(wrappedBuilder);
        AppComponent wrappedComponent = (AppComponent) component;
        // This builds the same request module and parent component as the direct branch; only the
        // listener module differs.
        AdComponentBuilder wrappedComponentBuilder = new AdComponentBuilder(wrappedComponent.parentComponent, 0);
        wrappedComponentBuilder.requestModule = wrappedRequestModule;
        wrappedComponentBuilder.listenerModule = wrappedListenerModule;
        return wrappedComponentBuilder;
    }
}
