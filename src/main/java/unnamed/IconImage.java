/*
 * An ImageSource backed by either a Drawable or a Uri, whichever constructor was used, with the
 * other field left null. getScale is fixed at 1.0.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class IconImage extends ImageSource {
    public Drawable drawable;
    public Uri uri;

    public IconImage(Drawable drawable) {
        this.drawable = drawable;
    }

    public IconImage(Uri uri) {
        this.uri = uri;
    }

    @Override // unnamed.ImageSource
    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override // unnamed.ImageSource
    public final double getScale() {
        return 1.0d;
    }

    @Override // unnamed.ImageSource
    public final Uri getUri() {
        return this.uri;
    }
}
