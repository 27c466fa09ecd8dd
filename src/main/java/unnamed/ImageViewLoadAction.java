/*
 * Delivers a finished image load to an ImageView. On success it displays the bitmap and calls the
 * callback's onSuccess; on failure it stops any running animation, shows the error resource or
 * drawable, and calls onError. Both paths do nothing once the target reference no longer yields a
 * view. cancel marks the action cancelled and drops the callback, so neither path can reach the
 * callback afterwards.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageViewLoadAction extends DispatchAction {
    public ImageCallback callback;

    public ImageViewLoadAction(MainThreadHolder holder, ImageView imageView, ImageRequest request, int errorResId, int flags, String key, ImageCallback callback) {
        super(holder, imageView, request, errorResId, flags, key);
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
        if(this.callback != null) {
            this.callback = null;
        }
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, BitmapSource source) {
        // A null bitmap is not treated as a failure: it skips onBitmapFailed and raises
        // AssertionError with the action's text.
        if(bitmap != null) {
            ImageView imageView = (ImageView) this.target.get();
            if(imageView == null) {
                return;
            }

            MainThreadHolder holder = this.holder;
            Context context = holder.context;
            boolean debugging = holder.debugging;
            // Display settings come from the holder, and noFade from this action.
            ImageDisplay.display(imageView, context, bitmap, source, this.noFade, debugging);
            if(this.callback != null) {
                this.callback.onSuccess();
            }

            return;
        }

        throw new AssertionError(String.format("Attempted to complete action with no result!\n%s", this));
    }

    @Override
    public final void onBitmapFailed(Exception error) {
        ImageView imageView = (ImageView) this.target.get();
        if(imageView == null) {
            return;
        }

        Drawable drawable = imageView.getDrawable();
        if(drawable instanceof Animatable) {
            ((Animatable)drawable).stop();
        }

        // A non-zero error resource id wins over errorDrawable; with neither set, the old drawable
        // stays in place, only stopped.
        if(this.errorResId != 0) {
            imageView.setImageResource(this.errorResId);
        }
        else {
            Drawable errorDrawable = this.errorDrawable;
            if(errorDrawable != null) {
                imageView.setImageDrawable(errorDrawable);
            }
        }

        if(this.callback != null) {
            this.callback.onError();
        }
    }
}
