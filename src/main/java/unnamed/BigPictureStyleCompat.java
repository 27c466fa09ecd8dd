/*
 * Static helpers that pass a large icon or summary text straight to a platform big-picture
 * notification style.
 */
package unnamed;

import android.app.Notification;
import android.graphics.Bitmap;

public abstract class BigPictureStyleCompat
{
    /**
     * The bitmap replaces the large icon only while the notification is expanded.
     */
    public static void setBigLargeIcon(final Notification.BigPictureStyle bigPictureStyle, final Bitmap bigLargeIcon) {
        bigPictureStyle.bigLargeIcon(bigLargeIcon);
    }
    
    public static void setSummary(final Notification.BigPictureStyle bigPictureStyle, final CharSequence summaryText) {
        bigPictureStyle.setSummaryText(summaryText);
    }
}
