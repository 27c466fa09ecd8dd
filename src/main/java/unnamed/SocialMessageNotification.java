/*
 * Push notification that shows a social message with a round avatar. Its fields come from a
 * SimpleNotificationAction payload, or from a stored bundle when it is read back from a stream.
 * updateLauncherBadge triggers showNotification, which fetches imageUrl and crops it to a circle
 * in icon; createRemoteViews then fills the layout with title2, icon and text2. writeTo and
 * readVersionedBundle agree on the version int that follows the bundle.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.opera.app.newslite.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SocialMessageNotification extends NewsPushNotification {
    public String title2;
    public String text2;
    public String imageUrl;
    public Bitmap icon;
    
    public SocialMessageNotification(
            Context context, Bundle bundle,
            StreamUtil payload, NotificationEnvironment callback) {
        super(context, bundle, payload, callback);
        // A non-null payload must be a SimpleNotificationAction; a null one leaves the title, text
        // and image URL null.
        if (payload != null) {
            SimpleNotificationAction message = (SimpleNotificationAction) payload;
            this.imageUrl = message.imageUrl;
            this.title2 = message.title;
            this.text2 = message.text;
        }
    }
    
    public SocialMessageNotification(
            Context context, DataInputStream in,
            StreamUtil payload, NotificationEnvironment callback) throws IOException {
        // Only the bundle and version are read here; this constructor leaves title2, text2 and
        // imageUrl null.
        super(context, readVersionedBundle(in), payload, callback);
    }

    // Reads the stored bundle and checks the format version that follows it.
    private static Bundle readVersionedBundle(DataInputStream in) throws IOException {
        Bundle bundle = NewsPushNotification.readBundle(in);
        boolean bo = in.readInt() == 0;
        if (!bo) throw new IOException(
                "Bad news push notification version");
        return bundle;
    }
    
    @Override
    public final boolean updateLauncherBadge() {
        super.updateLauncherBadge();
        // Without an image URL it returns false after the base update; otherwise the icon is
        // fetched synchronously before it returns true.
        if (this.imageUrl == null) {
            return false;
        } else {
            this.showNotification();
            return true;
        }
    }
    
    @Override
    public final int getType() {
        return 8;
    }
    
    @Override
    public final NotificationType getNotificationType() {
        return NotificationType.SOCIAL_MESSAGE;
    }
    
    /**
     * Only the version follows the base fields, as readVersionedBundle expects; the action is
     * stored before the notification by FileBackedNotificationStore.
     */
    @Override
    public final void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);
        out.writeInt(0);
    }
    
    @Override
    public final RemoteViews createRemoteViews() {
        RemoteViews rv = new RemoteViews(this.context.getPackageName(),
                R.layout.news_notification_social_message);
        rv.setTextViewText(R.id.title, this.title2);
        Bitmap b = this.icon;
        // With no icon, the layout's own image is kept.
        if (b != null) {
            rv.setImageViewBitmap(R.id.icon, b);
        }
        // Null or empty text hides the text view instead of showing a blank line.
        if (TextUtils.isEmpty(this.text2)) {
            rv.setViewVisibility(R.id.text, View.GONE);
        } else {
            rv.setTextViewText(R.id.text, this.text2);
        }
        return rv;
    }
    
    @Override
    public final void showNotification() {
        if (this.imageUrl == null) {
            return;
        }
        Uri iconUri = Uri.parse(this.imageUrl);
        Resources resources = AppServices.getResources();
        int iconSize = resources.getDimensionPixelSize(R.dimen.notification_height_collapsed);
        long timeout = PUSH_TIMEOUT_MS;
        Bitmap bitmap = null;
        Bitmap original = null;
        if (iconUri != null) {
            ImageCache imageLoader = new ImageCache(timeout);
            String uriString = iconUri.toString();
            // The load runs as a task posted to the main thread while this thread waits on
            // loadedSignal for at most timeoutMillis; a load that doesn't finish in time leaves
            // the bitmap null.
            MainThread2.post(new IconLoadTask(iconSize, iconSize, imageLoader, uriString));
            imageLoader.loadedSignal.block(imageLoader.timeoutMillis);
            MainThread2.post(new DelayedTask(5, imageLoader));
            original = imageLoader.bitmap;
            // Once set, iconFetchFailed stays true across later calls.
            this.iconFetchFailed = this.iconFetchFailed || original == null;
        }
        if (original != null) {
            // Crops the loaded image into a circle of the collapsed notification height.
            int radius = iconSize / 2;
            // An odd size rounds down to an even diameter: 65 px gives radius 32 and a 64 px
            // bitmap.
            int diameter = radius * 2;
            try {
                // If allocation throws OutOfMemoryError, bitmap stays null and icon ends up null.
                bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
            }
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                float size = diameter;
                // Scales the shorter side to the diameter and centres the image, cropping the
                // longer side: 128x96 into 64 gives scale 0.667, an 85x64 image shifted by about
                // -10.7 px horizontally. The max with 1 avoids a division by zero.
                float scale = 1.0F * size / Math.max(Math.min(original.getWidth(), original.getHeight()), 1);
                matrix.setScale(scale, scale);
                matrix.postTranslate((size - original.getWidth() * scale) / 2.0F, (size - original.getHeight() * scale) / 2.0F);
                Shader shader = new BitmapShader(original, Shader.TileMode.MIRROR, Shader.TileMode.REPEAT);
                shader.setLocalMatrix(matrix);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(shader);
                Canvas canvas = new Canvas(bitmap);
                float center = radius;
                canvas.drawCircle(center, center, center, paint);
            }
        }
        // Assigned even when loading failed, so a previous icon is replaced by null.
        this.icon = bitmap;
    }
}
