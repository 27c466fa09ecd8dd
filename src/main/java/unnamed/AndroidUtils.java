package unnamed;

import android.view.View;
import android.view.ViewParent;

/**
 * View helpers.
 */
public final class AndroidUtils {
    private AndroidUtils() {
    }

    /** Background work through WorkManager/JobScheduler needs API 21 or higher. */
    /** The addresses known at a place (at most one). */
    @SuppressWarnings("deprecation")
    public static java.util.List<android.location.Address> getFromLocation(android.location.Geocoder geocoder,
            double latitude, double longitude) throws java.io.IOException {
        return geocoder.getFromLocation(latitude, longitude, 1);
    }

    public static boolean isApiAvailable() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    /** The object's Java serialization, as PublisherInfo stores itself in a bundle or stream. */
    public static byte[] serialize(java.io.Serializable object) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return bytes.toByteArray();
    }

    /** Whether the user lets the app post notifications (the system switch of the app). */
    public static boolean areNotificationsAllowed() {
        android.app.NotificationManager manager = (android.app.NotificationManager)
                AppServices.appContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        return manager == null || android.os.Build.VERSION.SDK_INT < 24 || manager.areNotificationsEnabled();
    }

    /** A popup's window root: it keeps its content off the status bar insets and lays out again. */
    public static void prepareRootView(View root) {
        root.setFitsSystemWindows(true);
        root.requestApplyInsets();
    }

    /** 1 when the last stats upload could not send everything and should be retried, else 0. */
    public static volatile int uploadResult;

    /**
     * Flushes every registered OSP stats uploader and records whether one must retry. On the main
     * thread (the ping receiver) an uploader sends nothing, so the upload goes to the OSP upload
     * alarm service instead.
     */
    public static void uploadStats() {
        int result = 0;
        UploaderRegistry registry = UploaderRegistry.instance;
        if (registry != null && !registry.uploaders.isEmpty() && MainThread2.isMainThread()) {
            com.opera.app.analytics.OSPUploaderAlarmService.scheduleUpload(2, "com.opera.app.osp.AVRO_UPLOAD");
            return;
        }
        if (registry != null) {
            for (Object uploader : registry.uploaders) {
                if (!((BatchUploader) uploader).flush()) {
                    result = 1;
                }
            }
        }
        uploadResult = result;
    }

    public static int getUploadResult() {
        return uploadResult;
    }

    /** The periodic ping is a stats upload, so the server hears from the app at least every 6 h. */
    public static void sendPing() {
        uploadStats();
    }

    /** The nearest view above the given one that is a LayoutDirectionClient, or null. */
    public static LayoutDirectionClient findLayoutDirectionClientParent(View view) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof LayoutDirectionClient) {
                return (LayoutDirectionClient) parent;
            }
        }
        return null;
    }

    /** Each LayoutDirectionClient below the group works its direction out again from its parent. */
    public static void propagateLayoutDirection(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof LayoutDirectionClient) {
                LayoutDirectionResolver resolver = ((LayoutDirectionClient) child).getLayoutDirectionResolver();
                resolver.resolved = false;
                resolver.resolve();
            } else if (child instanceof android.view.ViewGroup) {
                propagateLayoutDirection((android.view.ViewGroup) child);
            }
        }
    }

    /** Notifications are on for the app and the channel is not turned off. */
    public static boolean areNotificationsEnabled(String channelId) {
        android.app.NotificationManager nm = (android.app.NotificationManager)
                AppServices.appContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        if (nm == null || (android.os.Build.VERSION.SDK_INT >= 24 && !nm.areNotificationsEnabled())) {
            return false;
        }
        android.app.NotificationChannel channel = channelId == null || android.os.Build.VERSION.SDK_INT < 26
                ? null : nm.getNotificationChannel(channelId);
        return channel == null || channel.getImportance() != android.app.NotificationManager.IMPORTANCE_NONE;
    }
}
