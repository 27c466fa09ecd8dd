/*
 * Base for a push notification whose settings arrive as a Bundle of named keys. The constructor
 * reads each key with a default, rejects an unknown origin or show state, and passes the title and
 * text to countWords, which posts per-grapheme counts as an event. writeTo and readBundle store
 * the same fields in one fixed order under format version 9, so a readBundle result can be fed
 * back into the constructor. buildNotification turns the fields into a NotificationBuilder, and
 * notifyGroup posts an optional group summary and then the notification itself. Subclasses supply
 * the type and notification type, and may override the channel, tag, skip check and hooks.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.opera.app.newslite.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.BreakIterator;
import java.util.Arrays;
import java.util.HashMap;

public abstract class PushNotification {
    /**
     * Chosen by SDK level on the first countWords call and then shared by all instances.
     */
    public static GlyphChecker textSegmenter;

    public final PushOrigin origin;
    public int id;
    public String title;
    public String clipId;
    public String text;
    public final int visibility;
    public final boolean enableSound;
    public final boolean enableVibration;
    public final boolean enableLights;
    public final boolean forceHeadsUp;
    public final boolean popup;
    public final PopupPosition popupPosition;
    public final boolean popupCloseOnTouchOutside;
    public final boolean refreshable;
    public final boolean expandable;
    public final boolean launcherBadge;
    public final int timeout;
    public final ShowState showState;
    public final String groupId;
    public final String groupName;
    public StreamUtil largeIconLoader;
    public final String ruleId;
    public String trackingId;
    public final boolean reportStats;
    public final Context context;
    /**
     * Optional; buildNotification puts it on the notification only when it is set.
     */
    public PendingIntent deleteIntent;

    public PushNotification(Context context, Bundle bundle, StreamUtil imageLoader) {
        this.context = context;
        this.largeIconLoader = imageLoader;
        // getNotificationType is called here, before any subclass constructor body has run, so its
        // result must not depend on subclass fields.
        if (this.largeIconLoader != null) {
            bundle.putInt("notification_type", getNotificationType().value);
            StreamUtil loader = this.largeIconLoader;
            // With no extras yet, the bundle object itself becomes the loader's extras; otherwise
            // putAll copies its entries into the existing extras.
            if (loader.extras == null) {
                loader.extras = bundle;
            } else {
                loader.extras.putAll(bundle);
            }
        }
        // A missing origin key is read as -1; any value for which fromValue returns null makes the
        // constructor throw.
        PushOrigin origin = PushOrigin.fromValue(bundle.getInt("origin", -1));
        if (origin == null) {
            throw new IllegalArgumentException("Invalid or missing origin");
        }
        this.origin = origin;
        // Without an id key, the id is taken from uptime in milliseconds, cast to int. equals and
        // hashCode use only the id.
        this.id = bundle.getInt("id", (int) SystemClock.uptimeMillis());
        this.title = bundle.getString("title", "");
        this.clipId = bundle.getString("clip_id", "");
        this.text = bundle.getString("text", "");
        // Called only for its event side effect; an empty title or text posts nothing.
        countWords(this.title);
        countWords(this.text);
        this.visibility = bundle.getInt("visibility", 1);
        this.enableSound = bundle.getBoolean("enable_sound", false);
        this.enableVibration = bundle.getBoolean("enable_vibration", false);
        this.enableLights = bundle.getBoolean("enable_lights", false);
        this.forceHeadsUp = bundle.getBoolean("force_heads_up", false);
        this.popup = bundle.getBoolean("popup", false);
        // An absent key reads as 0. A value that matches no PopupPosition falls back to CENTER
        // instead of failing, unlike show_state below.
        int position = bundle.getInt("popup_position");
        PopupPosition selectedPosition = PopupPosition.CENTER;
        for (PopupPosition candidatePosition : PopupPosition.values()) {
            if (candidatePosition.value == position) {
                selectedPosition = candidatePosition;
                break;
            }
        }
        this.popupPosition = selectedPosition;
        this.popupCloseOnTouchOutside = bundle.getBoolean("popup_close_on_touch_outside", false);
        this.refreshable = bundle.getBoolean("refreshable", false);
        this.expandable = bundle.getBoolean("expandable", false);
        this.launcherBadge = bundle.getBoolean("launcher_badge", false);
        // Given in seconds; the default -1, like any value of 0 or less, sets no timeout in
        // buildNotification.
        this.timeout = bundle.getInt("timeout", -1);
        this.groupId = bundle.getString("group_id", "");
        this.groupName = bundle.getString("group_name", "");
        // Defaults to ANY's value when absent; a value that matches no ShowState makes the
        // constructor throw.
        int showState = bundle.getInt("show_state", ShowState.ANY.value);
        ShowState state = null;
        for (ShowState candidateState : ShowState.values()) {
            if (candidateState.value == showState) {
                state = candidateState;
                break;
            }
        }
        if (state == null) {
            throw new IllegalArgumentException("Invalid show state");
        }
        this.showState = state;
        this.trackingId = bundle.getString("tracking_id", "");
        this.ruleId = bundle.getString("rule_id", "");
        // The only boolean here that defaults to true.
        this.reportStats = bundle.getBoolean("report_stats", true);
    }

    /**
     * Reads the fields in exactly the order writeTo writes them, so adding or moving a field means
     * changing both methods at the same position. A leading int other than 9, for example 8,
     * throws IOException before anything else is read.
     */
    public static Bundle readBundle(DataInputStream dataInputStream) throws IOException {
        int version = dataInputStream.readInt();
        if (version != 9) {
            throw new IOException("Bad push notification version");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("id", dataInputStream.readInt());
        bundle.putString("title", dataInputStream.readUTF());
        bundle.putString("text", dataInputStream.readUTF());
        bundle.putInt("origin", dataInputStream.readInt());
        bundle.putInt("show_state", dataInputStream.readInt());
        bundle.putInt("visibility", dataInputStream.readInt());
        bundle.putBoolean("enable_sound", dataInputStream.readBoolean());
        bundle.putBoolean("enable_vibration", dataInputStream.readBoolean());
        bundle.putBoolean("enable_lights", dataInputStream.readBoolean());
        bundle.putBoolean("force_heads_up", dataInputStream.readBoolean());
        bundle.putString("tracking_id", dataInputStream.readUTF());
        bundle.putString("rule_id", dataInputStream.readUTF());
        bundle.putBoolean("report_stats", dataInputStream.readBoolean());
        bundle.putBoolean("popup", dataInputStream.readBoolean());
        bundle.putBoolean("launcher_badge", dataInputStream.readBoolean());
        bundle.putInt("popup_position", dataInputStream.readInt());
        bundle.putBoolean("popup_close_on_touch_outside", dataInputStream.readBoolean());
        bundle.putString("clip_id", dataInputStream.readUTF());
        bundle.putBoolean("refreshable", dataInputStream.readBoolean());
        bundle.putBoolean("expandable", dataInputStream.readBoolean());
        bundle.putInt("timeout", dataInputStream.readInt());
        bundle.putString("group_id", dataInputStream.readUTF());
        bundle.putString("group_name", dataInputStream.readUTF());
        return bundle;
    }

    public static void countWords(String str) {
        boolean candidate;
        if (textSegmenter == null) {
            textSegmenter = Build.VERSION.SDK_INT < 23 ? new LegacyGlyphChecker() : new GlyphSupportChecker();
        }
        GlyphChecker key = textSegmenter;
        RangeTable rules = CharacterRanges.DEFAULT_RANGES;
        HashMap map = new HashMap();
        // Walks user-perceived characters, so a cluster of several code points counts as one key.
        // For an empty string the first next() returns DONE (-1), and nothing is counted.
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        characterInstance.setText(str);
        int start = characterInstance.first();
        while (true) {
            int next = characterInstance.next();
            if (next == -1) {
                break;
            }
            String grapheme = str.substring(start, next);
            // Only the first code point of each cluster is tested against the range table.
            int codePoint = grapheme.codePointAt(0);
            int[] starts = (int[]) rules.starts;
            if (starts.length != 0) {
                int startIndex = Arrays.binarySearch(starts, codePoint);
                int endIndex = Arrays.binarySearch((int[]) rules.ends, codePoint);
                // A code point counts when it lies inside some inclusive range: either it exactly
                // matches a start or an end, or its insertion point in starts is one past its
                // insertion point in ends. With starts {10, 50} and ends {20, 60}, 15 gives -2 and
                // -1 and counts, while 30 gives -2 and -2 and does not.
                candidate = !(startIndex < 0 && endIndex < 0 && startIndex != endIndex - 1);
            } else {
                // An empty range table sends every cluster on to the exclusion check.
                candidate = true;
            }
            if (candidate && !key.isExcluded(grapheme)) {
                Integer count = (Integer) map.get(grapheme);
                if (count == null) {
                    count = 0;
                }
                map.put(grapheme, count.intValue() + 1);
            }
            start = next;
        }
        if (!map.isEmpty()) {
            // Sent through postSafely, so a call from off the main thread hands the event to
            // MainThread2.
            EventDispatcher.postSafely(new CharacterStatsEvent(map));
        }
    }

    public abstract int getType();

    public boolean updateLauncherBadge() {
        if (this.launcherBadge) {
            // When the badge flag is set, a DelayedTask for this notification is posted to the
            // main thread.
            MainThread2.post(new DelayedTask(2, this));
            return true;
        }
        return true;
    }

    public NotificationBuilder buildNotification() {
        // Bits 1, 2 and 4 match Notification's default sound, vibrate and lights values. For
        // example, sound plus lights with forceHeadsUp gives 1|4|2 = 7 and priority 2.
        int defaults = (this.enableSound ? 1 : 0) | (this.enableVibration ? 2 : 0) | (this.enableLights ? 4 : 0);
        int priority = 0;
        if (this.forceHeadsUp) {
            defaults |= 2;
            priority = 2;
        }
        NotificationBuilder builder = new NotificationBuilder(this.context, getChannel().id);
        Notification notification = builder.notification;
        notification.icon = R.drawable.notification_small_icon;
        builder.visibility = this.visibility;
        builder.setFlag(8, true);
        builder.setFlag(16, true);
        notification.defaults = defaults;
        // When lights are requested, Notification's show-lights flag (1) is also set.
        if ((defaults & 4) != 0) {
            notification.flags |= 1;
        }
        builder.priority = priority;
        // A non-empty group id is used as the group key. Otherwise the id is used as text, unless
        // it is 0, in which case no group key is set.
        if (!TextUtils.isEmpty(this.groupId)) {
            builder.groupKey = this.groupId;
        } else if (this.id != 0) {
            builder.groupKey = String.valueOf(this.id);
        }
        builder.setContentTitle(this.title);
        builder.contentText = NotificationBuilder.limitLength(this.text);
        // Converts seconds to milliseconds, so 30 becomes 30000; timeouts above 2147483 overflow
        // the int product.
        if (this.timeout > 0) {
            builder.timeoutMillis = this.timeout * 1000;
        }
        StreamUtil loader = this.largeIconLoader;
        // Without a loader, the notification gets no content intent.
        if (loader != null) {
            builder.contentIntent = loader.createPendingIntent(this.context);
        }
        PendingIntent pendingIntent = this.deleteIntent;
        if (pendingIntent != null) {
            // The tap intent comes only from the loader.
            notification.deleteIntent = pendingIntent;
        }
        return builder;
    }

    public abstract NotificationType getNotificationType();

    public NotificationChannelSpec getChannel() {
        return NotificationChannels.defaultChannel;
    }

    /**
     * Returns false whatever the forced flag is; a subclass that overrides this decides when to
     * skip.
     */
    public boolean shouldSkip(boolean forced) {
        return false;
    }

    public void onAttach(ClassMonitor delegate) {
    }

    public String getTag() {
        return null;
    }

    /**
     * The NotificationManager comes from the context passed in, while the builders use
     * this.context.
     */
    public void notifyGroup(Context context) {
        String str = this.groupName;
        String str2 = this.groupId;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // A group summary is posted only on API 24 and above and only when groupId is
            // non-empty. It uses groupId.hashCode() as its id and the same tag, and it is posted
            // before the member notification.
            if (!TextUtils.isEmpty(str2) && Build.VERSION.SDK_INT >= 24) {
                NotificationChannelSpec channel = getChannel();
                NotificationBuilder builder = new NotificationBuilder(this.context, channel.id);
                builder.notification.icon = R.drawable.notification_small_icon;
                builder.visibility = this.visibility;
                builder.setContentTitle("");
                builder.groupKey = str2;
                builder.groupSummary = true;
                builder.groupAlertBehavior = 2;
                builder.priority = !this.forceHeadsUp ? 0 : 2;
                // When a group name is present, it becomes the summary's expanded text, shortened
                // by limitLength.
                if (!TextUtils.isEmpty(str)) {
                    ExpandedTextStyle style = new ExpandedTextStyle(1);
                    style.text = NotificationBuilder.limitLength(str);
                    style.hasText = true;
                    builder.setStyle(style);
                }
                notificationManager.notify(getTag(), str2.hashCode(), builder.build());
            }
            // The member notification is posted under id and the tag, so a later call with the
            // same id and tag replaces it.
            notificationManager.notify(getTag(), this.id, buildNotification().build());
            // onNotified runs only when every notify call succeeds. Any RuntimeException from
            // building or posting is swallowed, and onNotified is then skipped.
            onNotified();
        } catch (RuntimeException ignored) {
        }
    }

    public void onNotified() {
    }

    public void onDismiss() {
    }

    /**
     * Writes version 9 and then each field in the order readBundle expects. writeUTF throws on a
     * null string and on one whose encoded form exceeds 65535 bytes, so the reassignable title,
     * clipId, text and trackingId must stay non-null.
     */
    public void writeTo(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeInt(9);
        dataOutputStream.writeInt(this.id);
        dataOutputStream.writeUTF(this.title);
        dataOutputStream.writeUTF(this.text);
        dataOutputStream.writeInt(this.origin.value);
        dataOutputStream.writeInt(this.showState.value);
        dataOutputStream.writeInt(this.visibility);
        dataOutputStream.writeBoolean(this.enableSound);
        dataOutputStream.writeBoolean(this.enableVibration);
        dataOutputStream.writeBoolean(this.enableLights);
        dataOutputStream.writeBoolean(this.forceHeadsUp);
        dataOutputStream.writeUTF(this.trackingId);
        dataOutputStream.writeUTF(this.ruleId);
        dataOutputStream.writeBoolean(this.reportStats);
        dataOutputStream.writeBoolean(this.popup);
        dataOutputStream.writeBoolean(this.launcherBadge);
        dataOutputStream.writeInt(this.popupPosition.value);
        dataOutputStream.writeBoolean(this.popupCloseOnTouchOutside);
        dataOutputStream.writeUTF(this.clipId);
        dataOutputStream.writeBoolean(this.refreshable);
        dataOutputStream.writeBoolean(this.expandable);
        dataOutputStream.writeInt(this.timeout);
        dataOutputStream.writeUTF(this.groupId);
        dataOutputStream.writeUTF(this.groupName);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality depends only on id, across subclasses: two notifications with the same id are
        // equal whatever their other fields hold.
        return o == this || ((o instanceof PushNotification) && ((PushNotification) o).id == this.id);
    }

    @Override
    public final int hashCode() {
        return this.id;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    /**
     * Ignores the loader here; largeIconLoader is left unchanged.
     */
    public void setImageLoader(StreamUtil loader) {
    }
}
