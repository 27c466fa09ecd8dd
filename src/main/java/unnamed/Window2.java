/*
 * Mutable description of one window of a media timeline, reused by calling update, which refills
 * every field, resets the times to the unset sentinel and sets the period indices to zero. equals
 * and hashCode cover every field except hasManifest, which hasManifestChecked instead checks
 * against manifest.
 */
package unnamed;

import android.net.Uri;

public final class Window2 {
    public long defaultPositionUs;
    public boolean hasManifest;
    public boolean isDynamic;
    public boolean isSeekable;
    public boolean isPlaceholder;
    public LiveConfiguration manifest;
    public MediaItem mediaItem;
    public long presentationStartTimeMs;
    public long positionInFirstPeriodUs;
    public Object uid;
    public int firstPeriodIndex;
    public int lastPeriodIndex;
    public long durationUs;
    /**
     * Shared default uid; update always resets uid to it.
     */
    public static final Object PLACEHOLDER_UID = new Object();
    /**
     * Placeholder item with an empty Uri, used whenever no media item is given, so mediaItem is
     * never null after construction or update.
     */
    public static final MediaItem PLACEHOLDER_MEDIA_ITEM;

    static {
        MediaItemBuilder builder = new MediaItemBuilder(2);
        builder.mediaId = "androidx.media3.common.Timeline";
        builder.uri = Uri.EMPTY;
        PLACEHOLDER_MEDIA_ITEM = builder.build();
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
        Integer.toString(5, 36);
        Integer.toString(6, 36);
        Integer.toString(7, 36);
        Integer.toString(8, 36);
        Integer.toString(9, 36);
        Integer.toString(10, 36);
        Integer.toString(11, 36);
        Integer.toString(12, 36);
        Integer.toString(13, 36);
    }

    /**
     * Starting from the placeholders keeps hashCode from meeting a null uid or mediaItem.
     */
    public Window2() {
        uid = PLACEHOLDER_UID;
        mediaItem = PLACEHOLDER_MEDIA_ITEM;
    }

    public final void update(MediaItem mediaItem, boolean isSeekable,
                             boolean isDynamic, LiveConfiguration manifest, long presentationStartTimeMs) {
        this.uid = PLACEHOLDER_UID;
        this.mediaItem = mediaItem == null ? PLACEHOLDER_MEDIA_ITEM : mediaItem;
        // The value -9223372036854775807 (Long.MIN_VALUE + 1) marks these three times as unset
        // until they are assigned directly.
        this.positionInFirstPeriodUs = -9223372036854775807L;
        this.defaultPositionUs = -9223372036854775807L;
        this.durationUs = -9223372036854775807L;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        // hasManifest follows manifest here, but both fields are public and can be changed
        // separately afterwards.
        this.hasManifest = manifest != null;
        this.manifest = manifest;
        this.presentationStartTimeMs = presentationStartTimeMs;
        this.firstPeriodIndex = 0;
        this.lastPeriodIndex = 0;
        this.isPlaceholder = false;
    }

    /**
     * Fails checkState when hasManifest disagrees with whether manifest is set; otherwise reports
     * whether a manifest is present.
     */
    public final boolean hasManifestChecked() {
        boolean z = this.hasManifest;
        boolean z2 = true;
        if (z != (manifest != null)) {
            z2 = false;
        }
        StringUtils2.checkState(z2);
        if (manifest != null) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so an object of any other class is unequal even if its
        // fields match.
        if (obj == null || !Window2.class.equals(obj.getClass())) {
            return false;
        }
        Window2 other = (Window2) obj;
        boolean z = true;
        if (!Util.b(this.uid, other.uid) || !Util.b(this.mediaItem, other.mediaItem) || !Util.b(null, null) || !Util.b(this.manifest, other.manifest) || this.positionInFirstPeriodUs != other.positionInFirstPeriodUs || this.defaultPositionUs != other.defaultPositionUs || this.durationUs != other.durationUs || this.isSeekable != other.isSeekable || this.isDynamic != other.isDynamic || this.isPlaceholder != other.isPlaceholder || this.presentationStartTimeMs != other.presentationStartTimeMs || this.firstPeriodIndex != other.firstPeriodIndex || this.lastPeriodIndex != other.lastPeriodIndex) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Uses 31 as the multiplier: 217 is 7·31, and 961 is 31² so one step moves two places with
        // nothing added between. For example, uid hash 1 and mediaItem hash 2 give (2 +
        // 218·31)·961 = 6,496,360.
        int hashCode = (this.mediaItem.hashCode() + ((this.uid.hashCode() + 217) * 31)) * 961;
        LiveConfiguration liveConfig = this.manifest;
        int hashCode2 = (hashCode + (liveConfig == null ? 0 : liveConfig.hashCode())) * 31;
        long position = this.positionInFirstPeriodUs;
        long defaultPosition = this.defaultPositionUs;
        long duration = this.durationUs;
        int placeholder = (this.isPlaceholder ? 1 : 0);
        // Each long folds to an int as x ^ (x >>> 32), which is 5 for a value of 5, and each
        // boolean adds 1 or 0.
        int combined = (((((hashCode2 + (int) (position ^ (position >>> 32))) * 31 + (int) (defaultPosition ^ (defaultPosition >>> 32))) * 31 + (int) (duration ^ (duration >>> 32))) * 31 + (this.isSeekable ? 1 : 0)) * 31 + (this.isDynamic ? 1 : 0)) * 31 + placeholder;
        long startTime = this.presentationStartTimeMs;
        // The start time follows another 961 step, and the result ends with one more multiply by
        // 31.
        return ((((((combined * 961) + ((int) (startTime ^ (startTime >>> 32)))) * 31) + this.firstPeriodIndex) * 31) + this.lastPeriodIndex) * 31;
    }
}
