package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/** Writes a bitmap as JPEG and closes the stream. */
public final class BitmapSaver {
    private BitmapSaver() {
    }

    /** True when the image was compressed and the stream closed without error. */
    public static boolean save(Bitmap bitmap, OutputStream out) {
        try {
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return written;
        } catch (IOException e) {
            PrefsManager.closeQuietly(out);
            return false;
        }
    }
}
