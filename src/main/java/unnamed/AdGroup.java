/*
 * A value holder of three parallel arrays (states, URIs, durations) that is compared by content.
 * The arrays are final and created empty, so every instance equals every other and has the same
 * hash.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;

public final class AdGroup {
    public final int[] states = new int[0];
    public final Uri[] uris = new Uri[0];
    public final long[] durationsUs = new long[0];

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // This compares the exact class rather than using instanceof, so no object of another type
        // is ever equal.
        if (obj == null || AdGroup.class != obj.getClass()) {
            return false;
        }
        AdGroup adGroup = (AdGroup) obj;
        // Arrays are compared by content and order.
        if (Arrays.equals(this.uris, adGroup.uris) && Arrays.equals(this.states, adGroup.states) && Arrays.equals(this.durationsUs, adGroup.durationsUs)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals. With the empty arrays here, each Arrays.hashCode is 1: (1 - 31)
        // * 31 = -930, (1 - 930) * 31 = -28799, and -28799 + 1 = -28798.
        int result = (Arrays.hashCode(this.uris) - 31) * 31;
        result = (Arrays.hashCode(this.states) + result) * 31;
        return Arrays.hashCode(this.durationsUs) + result;
    }
}
