/*
 * Holds the default settings for building a player. These include suppliers bound to the given
 * context and options, a looper, audio, track selection and retry defaults, and buffer limits. The
 * constructor assigns every final field. isPrepared starts false, and the two renderer providers
 * can be replaced after construction.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class PlayerConfig {

    public boolean isPrepared;
    public final Context context;
    public final OptionsSupplier listenerHolder;
    public final ControllerSupplier controllerFactory;
    public ValueProvider primaryRenderer;
    public ValueProvider fallbackRenderer;
    public final ContextSupplier2 stateStore;
    public final Looper looper;
    public final AudioAttributesDefaults eventSink;
    public final int bufferSize;
    public final boolean useWakeLock;
    public final TrackSelectorSettings trackSelector;
    public final RetryPolicy retryPolicy;
    public final AdSettings clock;
    public final long minBufferMs;
    public final long maxBufferMs;
    public final boolean enabled;

    public PlayerConfig(Context context, PlayerOptions options) {
        this.listenerHolder = new OptionsSupplier(options);
        this.controllerFactory = new ControllerSupplier(context);
        this.primaryRenderer = new ContextValueProvider(context, 0);
        this.fallbackRenderer = StaticValueProvider.instance;
        this.stateStore = new ContextSupplier2(context);
        // Throws NullPointerException for a null context before it is stored.
        context.getClass();
        this.context = context;
        int sdkVersion = Util.sdkVersion;
        // Uses the calling thread's looper if it has one and the main looper otherwise, so
        // construction on a thread without a looper still yields a looper.
        this.looper = Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper();
        this.eventSink = AudioAttributesDefaults.DEFAULT;
        this.bufferSize = 1;
        this.useWakeLock = true;
        this.trackSelector = TrackSelectorSettings.DEFAULT;
        this.retryPolicy = new RetryPolicy(Util.convertDuration(20L), Util.convertDuration(500L));
        this.clock = SettingsDefaults.DEFAULT;
        // The buffer limits are fixed at 500 and 2000, with the lower one below the upper.
        this.minBufferMs = 500L;
        this.maxBufferMs = 2000L;
        this.enabled = true;
    }
}
