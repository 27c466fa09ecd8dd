// Stand-in for Picasso's RequestCreator (with its Request): one image URL, its target size, and into().
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicInteger;

public final class ImageRequest {
    static final AtomicInteger nextId = new AtomicInteger();

    public final MainThreadHolder holder;
    public final String url;
    public final Options options = new Options();
    public final int id = nextId.incrementAndGet();
    public boolean deferred;

    /** The target size; 0 keeps the image's own size. */
    public static final class Options {
        public int targetWidth;
        public int targetHeight;
        public boolean centerInside;

        public Options resize(int width, int height) {
            targetWidth = width;
            targetHeight = height;
            return this;
        }
    }

    public ImageRequest(MainThreadHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    /** Sizes the image to the target view once the view is laid out. */
    public ImageRequest fit() {
        deferred = true;
        return this;
    }

    public String key() {
        return url + "\n" + options.targetWidth + "x" + options.targetHeight;
    }

    public String logId() {
        return "[R" + id + "]";
    }

    public void into(final ImageView view, final ImageCallback callback) {
        // A null URL goes on to load; Picasso instead cancels and shows the placeholder when a
        // request has no image.
        holder.cancelRequest(view);
        if (deferred) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (view.getWidth() == 0 || view.getHeight() == 0) {
                            return true;
                        }
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        into(view, callback);
                        return true;
                    }
                });
                return;
            }
            deferred = false;
            // A size set by an earlier resize is overwritten here, where Picasso throws
            // IllegalStateException when fit and resize are both used.
            options.resize(view.getWidth(), view.getHeight());
        }
        ImageRequest request = holder.transformer.transformRequest(this);
        android.graphics.Bitmap cached = holder.cache.get(request.key());
        if (cached != null) {
            ImageDisplay.display(view, holder.context, cached, BitmapSource.MEMORY, true, holder.debugging);
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        holder.enqueueAndSubmit(new ImageViewLoadAction(holder, view, request, 0, 0, request.key(), callback));
    }
}
