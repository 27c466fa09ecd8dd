package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One image of the image viewer: its URL, its place in the list, and its bitmap once loaded.
 * listener is the viewer page that shows it, while it has a view.
 */
public final class ImageItem {
    public final String url;
    public final int index;
    public final ImageItemListener itemListener;
    public ImageLoadListener listener;
    public Bitmap bitmap;
    public boolean loading;

    public ImageItem(String url, int index, ImageItemListener itemListener) {
        this.url = url;
        this.index = index;
        this.itemListener = itemListener;
    }

    /** Downloads the image off the main thread; the item listener hears when it is there. */
    public void load() {
        if (bitmap != null || loading) {
            return;
        }
        loading = true;
        final Handler main = new Handler(Looper.getMainLooper());
        AppServices.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        result = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    result = null;
                }
                final Bitmap loaded = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        bitmap = loaded;
                        itemListener.onItemLoaded(ImageItem.this);
                    }
                });
            }
        });
    }
}
