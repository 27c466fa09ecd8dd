// Stand-in for Picasso: load(url) makes a request, into() hands it to the dispatcher, and the main
// handler delivers finished fetches (what 8) and resumed requests (what 13) to their targets.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MainThreadHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        switch (message.what) {
            case 8:
                for (Object item : (List<?>) message.obj) {
                    Action hunter = (Action) item;
                    hunter.owner.complete(hunter);
                }
                return true;
            // Picasso checks the memory cache before resubmitting a resumed request; this does
            // not.
            case 13:
                for (Object item : (List<?>) message.obj) {
                    DispatchAction action = (DispatchAction) item;
                    action.holder.enqueueAndSubmit(action);
                }
                return true;
            // Picasso throws AssertionError on an unknown message; this returns false.
            default:
                return false;
        }
    });

    public final Context context;
    public final Dispatcher dispatcher;
    public final ImageMemoryCache cache;
    public final RequestTransformers transformer;
    public final Stats stats;
    public boolean loggingEnabled;
    public boolean debugging;
    final Map<Object, DispatchAction> targetToAction = new WeakHashMap<>();

    public MainThreadHolder(Context context, Dispatcher dispatcher, ImageMemoryCache cache,
                            RequestTransformers transformer, Stats stats, boolean loggingEnabled) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.cache = cache;
        this.transformer = transformer;
        this.stats = stats;
        this.loggingEnabled = loggingEnabled;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(this, url);
    }

    /** Drops the pending request of a target, if any. */
    public void cancelRequest(Object target) {
        DispatchAction action = targetToAction.remove(target);
        if (action != null) {
            action.cancel();
            dispatcher.dispatchCancel(action);
        }
    }

    public void enqueueAndSubmit(DispatchAction action) {
        Object target = action.target();
        if (target != null && targetToAction.get(target) != action) {
            cancelRequest(target);
            targetToAction.put(target, action);
        }
        dispatcher.dispatchSubmit(action);
    }

    void complete(Action hunter) {
        List<DispatchAction> actions = new ArrayList<>();
        if (hunter.action != null) {
            actions.add(hunter.action);
        }
        if (hunter.actions != null) {
            for (Object item : hunter.actions) {
                actions.add((DispatchAction) item);
            }
        }
        for (DispatchAction action : actions) {
            deliver(hunter.result, hunter.exception, action);
        }
    }

    void deliver(Bitmap bitmap, Exception error, DispatchAction action) {
        if (action.cancelled) {
            return;
        }
        // Picasso keeps the mapping for an action that will replay.
        targetToAction.remove(action.target());
        if (bitmap != null) {
            // Always NETWORK, where Picasso passes the hunter's loaded-from source.
            action.onBitmapLoaded(bitmap, BitmapSource.NETWORK);
        } else {
            action.onBitmapFailed(error);
        }
    }
}
