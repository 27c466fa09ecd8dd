/*
 * Holds a selection of tracks from one FormatGroup as formats sorted by FormatOrder.COMPARATOR,
 * along with the group index of each sorted format. The constructor turns the given indices into
 * formats, sorts them, and then finds each format's index again by identity, so tracks follows the
 * sorted order rather than the input order. Equality and hashing depend only on the group's
 * identity and the tracks array.
 */
package unnamed;

import java.util.Arrays;

public abstract class SortedFormatSelection implements FormatSelection {
    public final FormatGroup trackGroup;
    public int hashCodeCache;
    public final int length;
    public final TrackFormat[] formats;
    public final int[] tracks;

    /**
     * At least one track is required; given tracks {2,0}, if group[0] sorts before group[2] then
     * tracks becomes {0,2}. If the group holds the same format object twice, the search finds the
     * first one, so two entries can share an index.
     */
    public SortedFormatSelection(FormatGroup trackGroup, int[] tracks) {
        int trackCount = tracks.length;
        StringUtils2.checkArgument(trackCount > 0);
        trackGroup.getClass();
        this.trackGroup = trackGroup;
        this.length = trackCount;
        this.formats = new TrackFormat[trackCount];
        for (int i = 0; i < tracks.length; i++) {
            this.formats[i] = trackGroup.formats[tracks[i]];
        }
        Arrays.sort(this.formats, FormatOrder.COMPARATOR);
        this.tracks = new int[this.length];
        for (int i = 0; i < this.length; i++) {
            TrackFormat format = this.formats[i];
            // Each format is matched by identity to its position in the group; an unmatched format maps to -1.
            int index = 0;
            while (true) {
                if (index >= trackGroup.formats.length) {
                    index = -1;
                    break;
                }
                if (format == trackGroup.formats[index]) {
                    break;
                }
                index++;
            }
            this.tracks[i] = index;
        }
    }

    @Override
    public final TrackFormat getFormat(int index) {
        return this.formats[index];
    }

    @Override
    public final FormatGroup getTrackGroup() {
        return this.trackGroup;
    }

    /**
     * The group index of the format that sorts first.
     */
    @Override
    public final int getSelectedIndexInTrackGroup() {
        return this.tracks[0];
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        SortedFormatSelection other = (SortedFormatSelection) obj;
        if (this.trackGroup != other.trackGroup) {
            return false;
        }
        return Arrays.equals(this.tracks, other.tracks);
    }

    @Override
    public final int length() {
        return this.tracks.length;
    }

    /**
     * Computed on first use; when the real hash is 0 it is recomputed on every call, and each time
     * it gives the same value.
     */
    @Override
    public final int hashCode() {
        if (this.hashCodeCache == 0) {
            final int result = System.identityHashCode(this.trackGroup) * 31;
            this.hashCodeCache = Arrays.hashCode(this.tracks) + result;
        }
        return this.hashCodeCache;
    }

    /**
     * Linear search that returns the position in sorted order, or -1 when the group index is not
     * selected.
     */
    @Override
    public final int indexOf(int track) {
        int i = 0;
        while (true) {
            if(i >= this.length) break;
            if (this.tracks[i] == track) {
                return i;
            } else {
                i++;
                continue;
            }
        }
        return -1;
    }
}
