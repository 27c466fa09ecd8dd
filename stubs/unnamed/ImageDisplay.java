// Stand-in for Picasso's PicassoDrawable.setBitmap: puts a delivered image into its view (no fade here).
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageDisplay {
    private ImageDisplay() {
    }

    public static void display(ImageView view, Context context, Bitmap bitmap, BitmapSource source, boolean noFade,
                               boolean debugging) {
        view.setImageBitmap(bitmap);
    }
}
