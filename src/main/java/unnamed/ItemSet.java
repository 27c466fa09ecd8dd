package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A collection that items are added to and removed from in batches. */
public interface ItemSet {
    void clear();

    void removeAll(List list);

    void addAll(List list);

    ArrayList toArray();
}
