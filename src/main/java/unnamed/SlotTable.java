/*
 * Defines slots 0 to 3, with identical arguments, on a SlotTableBase built with 1, and stores
 * strings into slots through putSlot together with a flag.
 */
package unnamed;

public final class SlotTable extends SlotTableBase {
    public SlotTable() {
        super(1);
        defineSlot(0, 0, false, null);
        defineSlot(1, 0, false, null);
        defineSlot(2, 0, false, null);
        defineSlot(3, 0, false, null);
    }

    public final void setSlot(int i, String str) {
        int present = 0;
        // Slots 0 to 3 get flag 1 only for a non-null str and 0 for null, while any other index
        // always gets 1. For example, setSlot(2, null) calls putSlot(2, null, 0), and setSlot(7,
        // null) calls putSlot(7, null, 1).
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        putSlot(i, str, 1);
                        return;
                    }
                    if (str != null) {
                        present = 1;
                    }
                    putSlot(i, str, present);
                    return;
                }
                if (str != null) {
                    present = 1;
                }
                putSlot(i, str, present);
                return;
            }
            if (str != null) {
                present = 1;
            }
            putSlot(i, str, present);
            return;
        }
        if (str != null) {
            present = 1;
        }
        putSlot(i, str, present);
    }
}
