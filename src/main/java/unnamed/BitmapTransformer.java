/*
 * Turns a loaded Bitmap into a NativeAdImage that carries the URL, scale and size fixed when the
 * transformer was constructed.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

public final class BitmapTransformer
        implements BitmapTransform
{
    public final double scale;
    public final int width;
    public final int height;
    public final String url;

    public BitmapTransformer(String url, double scale, int width, int height)
    {
        this.url = url;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    /**
     * The argument must be a Bitmap or the cast throws ClassCastException. The URL is parsed again
     * on every call, and the drawable is built with system Resources, so its density comes from
     * the system and not from app resources.
     */
    @Override
    public final Object transform(Object bitmap)
    {
        double scale = this.scale;
        int width = this.width;
        int height = this.height;
        Bitmap source = (Bitmap) bitmap;
        Uri uri = Uri.parse(this.url);
        BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), source);
        return new NativeAdImage(drawable, uri, scale, width, height);
    }
}
