// Stand-in for Picasso's Action: one request for one target; the dispatcher delivers the result to it.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public abstract class DispatchAction {
    public final MainThreadHolder holder;
    public final WeakReference<Object> target;
    public final ImageRequest request;
    public final int errorResId;
    public final int flags;
    public final String key;
    public final Object tag;
    public final boolean noFade;
    public Drawable errorDrawable;
    public boolean cancelled;

    public DispatchAction(MainThreadHolder holder, Object target, ImageRequest request, int errorResId, int flags, String key) {
        this.holder = holder;
        this.target = new WeakReference<>(target);
        this.request = request;
        this.errorResId = errorResId;
        this.flags = flags;
        this.key = key;
        // Picasso takes the tag and noFade from the caller and uses the action as tag only when
        // the given tag is null; here both are fixed.
        this.tag = this;
        this.noFade = true;
    }

    public Object target() {
        return target.get();
    }

    public void cancel() {
        cancelled = true;
    }

    public abstract void onBitmapLoaded(Bitmap bitmap, BitmapSource source);

    public abstract void onBitmapFailed(Exception error);
}
