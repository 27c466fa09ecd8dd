/*
 * Defers an image load until an ImageView has a measured size. It follows attach and detach to add
 * and remove itself as a pre-draw listener on the view. On the first pre-draw where width and
 * height are both positive it unregisters both listeners and clears its view reference. It then
 * hands the size to the ImageTarget and starts the load with the stored callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class PreDrawImageLoader implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    public final ImageTarget target;
    /**
     * Weak so a pending load does not keep the view reachable; it is cleared once the load starts.
     */
    public final WeakReference viewRef;
    public ImageCallback callback;

    public PreDrawImageLoader(ImageTarget imageTarget, ImageView imageView, ImageCallback imageCallback) {
        target = imageTarget;
        viewRef = new WeakReference<>(imageView);
        callback = imageCallback;
        imageView.addOnAttachStateChangeListener(this);
        // An attached view already has a window token and is registered now; otherwise
        // onViewAttachedToWindow registers it later.
        if (imageView.getWindowToken() != null) {
            imageView.getViewTreeObserver().addOnPreDrawListener(this);
        }
    }

    @Override
    public boolean onPreDraw() {
        WeakReference<ImageView> viewRef = this.viewRef;
        ImageView imageView = viewRef.get();
        if (imageView == null) {
            // Returning true lets the frame draw in every case, including when the view is gone or
            // the observer is dead.
            return true;
        }
        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        if (!viewTreeObserver.isAlive()) {
            return true;
        }
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // A zero size, as before layout, keeps waiting for a later pre-draw.
        if (width > 0 && height > 0) {
            imageView.removeOnAttachStateChangeListener(this);
            viewTreeObserver.removeOnPreDrawListener(this);
            viewRef.clear();
            ImageTarget imageTarget = target;
            imageTarget.waitingForSize = false;
            imageTarget.sizeHandler.setSize(width, height);
            imageTarget.loadInto(imageView, callback);
        }
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
}
