// Stand-in for Picasso's Dispatcher: runs the image fetches on its pool, joins requests for the same
// image, and hands finished fetches in batches to the main thread (its handler is DispatchHandler type 6).
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

public final class Dispatcher {
    public final Context context;
    public final ExecutorService service;
    public final Handler mainHandler;
    public final ImageDownloader downloader;
    public final ImageMemoryCache cache;
    public final Stats stats;
    public final DispatcherThread thread = new DispatcherThread();
    public final Handler handler;
    public final Map<String, Action> hunters = new LinkedHashMap<>();
    public final Set<Object> pausedTags = new HashSet<>();
    public final Map<Object, DispatchAction> pausedActions = new WeakHashMap<>();
    public final Map<Object, DispatchAction> failedActions = new WeakHashMap<>();
    public final List<Action> batch = new ArrayList<>();

    public Dispatcher(Context context, ExecutorService service, Handler mainHandler, ImageDownloader downloader,
                      ImageMemoryCache cache, Stats stats) {
        this.context = context;
        this.service = service;
        this.mainHandler = mainHandler;
        this.downloader = downloader;
        this.cache = cache;
        this.stats = stats;
        thread.start();
        handler = new DispatchHandler(this, thread.getLooper(), 6);
    }

    public void dispatchSubmit(DispatchAction action) {
        handler.sendMessage(handler.obtainMessage(1, action));
    }

    public void dispatchCancel(DispatchAction action) {
        handler.sendMessage(handler.obtainMessage(2, action));
    }

    /** On the dispatcher thread: joins a running fetch of the same key, or starts one. */
    public void submit(DispatchAction action, boolean dismissFailed) {
        if (pausedTags.contains(action.tag)) {
            pausedActions.put(action.target(), action);
            return;
        }
        Action hunter = hunters.get(action.key);
        if (hunter != null) {
            if (hunter.action == null) {
                hunter.action = action;
            } else {
                if (hunter.actions == null) {
                    hunter.actions = new ArrayList();
                }
                hunter.actions.add(action);
            }
            return;
        }
        if (service.isShutdown()) {
            return;
        }
        final Action created = new Action(action.holder, action.key, action);
        final ImageRequest request = action.request;
        created.future = service.submit(() -> fetch(created, request));
        hunters.put(action.key, created);
        if (dismissFailed) {
            failedActions.remove(action.target());
        }
    }

    void fetch(Action hunter, ImageRequest request) {
        try {
            Bitmap bitmap = cache.get(hunter.key);
            if (bitmap == null) {
                byte[] bytes = downloader.load(request.url);
                bitmap = decode(bytes, request.options);
                if (bitmap == null) {
                    throw new IOException("undecodable image " + request.url);
                }
                cache.set(hunter.key, bitmap);
            }
            hunter.result = bitmap;
            handler.sendMessage(handler.obtainMessage(4, hunter));
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            hunter.exception = e instanceof Exception ? (Exception) e : new IOException(e);
            // Every failure goes to message 6 here, whereas Picasso's hunter sends an IOException
            // to the retry message instead of the failure message.
            handler.sendMessage(handler.obtainMessage(6, hunter));
        }
    }

    static Bitmap decode(byte[] bytes, ImageRequest.Options target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (target.targetWidth > 0 || target.targetHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Picasso takes the sample size from the plain width and height ratios, while this
            // stub doubles it as long as the halved image still reaches the target: 1000 px wide
            // with a target of 300 gives 2 here (1000/4 = 250 falls short), but floor(1000/300) =
            // 3 in Picasso.
            int sample = 1;
            while (target.targetWidth > 0 && options.outWidth / (sample * 2) >= target.targetWidth
                    || target.targetHeight > 0 && options.outHeight / (sample * 2) >= target.targetHeight) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap != null && target.targetWidth > 0 && target.targetHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, target.targetWidth, target.targetHeight, true);
        }
        return bitmap;
    }

    public void complete(Action hunter) {
        hunters.remove(hunter.key);
        addToBatch(hunter);
    }

    public void retry(Action hunter) {
        // Picasso's retry may resubmit the hunter when the retry count and network state allow it;
        // here every retry ends as a failure.
        fail(hunter, false);
    }

    public void fail(Action hunter, boolean willReplay) {
        hunters.remove(hunter.key);
        addToBatch(hunter);
    }

    void addToBatch(Action hunter) {
        if (hunter.future != null && hunter.future.isCancelled()) {
            return;
        }
        batch.add(hunter);
        if (!handler.hasMessages(7)) {
            handler.sendEmptyMessageDelayed(7, 200);
        }
    }
}
