/*
 * Orders AdResponse.Campaign objects in one of two ways, chosen by mode.
 */
package unnamed;

import com.opera.ad.entity.AdResponse;

import java.util.Comparator;

public final class EntryComparator implements Comparator {

    public final int mode;

    public EntryComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (mode) {
            case 0:
                AdResponse.Campaign campaign1 = (AdResponse.Campaign) o1;
                AdResponse.Campaign campaign2 = (AdResponse.Campaign) o2;

                // The arguments are swapped so higher first-bid prices sort first: with prices 1.5
                // and 2.0, compare(1.5, 2.0) gives Double.compare(2.0, 1.5) = 1, so the 1.5
                // campaign goes after.
                return Double.compare(campaign2.getFirstBid().price, campaign1.getFirstBid().price);
            default:
                // Any non-zero mode sorts ascending, smallest timestamp first.
                return Long.compare(((AdResponse.Campaign) o1).timestamp, ((AdResponse.Campaign) o2).timestamp);
        }
    }
}
