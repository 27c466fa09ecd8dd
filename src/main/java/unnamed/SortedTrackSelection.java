/*
 * Base for a selection of tracks from one v62 group. The constructor sorts the chosen formats with
 * x60, then rebuilds tracks from the sorted formats, so tracks follows format order rather than
 * the caller's order. Equality and the cached hash both use group identity plus the tracks array.
 */
package unnamed;

import java.util.Arrays;

public abstract class SortedTrackSelection {
	public final v62 group;
	public final int[] tracks;
	public final int length;
	public final yz1[] formats;
	public int cachedHashCode;

	public SortedTrackSelection(v62 group, int... tracks) {
		boolean nonEmpty;
		if(tracks.length > 0) {
			nonEmpty = true;
		} else {
			nonEmpty = false;
		}

		pt1.t(nonEmpty);
		this.group = group;
		this.length = tracks.length;
		this.formats = new yz1[this.length];

		int i;
		for(i = 0; i < tracks.length; ++i) {
			// Each entry of tracks indexes group.b; an out-of-range index throws here.
			this.formats[i] = group.b[tracks[i]];
		}

		Arrays.sort(this.formats, new x60());
		this.tracks = new int[this.length];

		for(i = 0; i < this.length; ++i) {
			// group.b(format) maps each sorted format back to an index, keeping tracks[i] aligned
			// with formats[i].
			this.tracks[i] = group.b(this.formats[i]);
		}
		
		long[] times = new long[this.length];

	}

	public void setPlaybackSpeed(float speed) {
	}

	public void onEnabled() {
	}

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		} else if(other != null && this.getClass() == other.getClass()) {
			SortedTrackSelection that = (SortedTrackSelection) other;
			// The group is compared by reference, matching the identity hash used in hashCode.
			return this.group == that.group && Arrays.equals(this.tracks, that.tracks);
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		// 0 means not yet computed, so a hash that really is 0 is recomputed on every call; the
		// value is 31 * identityHashCode(group) + Arrays.hashCode(tracks).
		if(this.cachedHashCode == 0) {
			int hash = 31 * System.identityHashCode(this.group);
			hash += Arrays.hashCode(this.tracks);
			this.cachedHashCode = hash;
		}

		return this.cachedHashCode;
	}
}
