// Stand-in for Google IMA's CompanionAdSlot: a container and the companion size it accepts.
package unnamed;

import android.view.ViewGroup;

public class CompanionAdSlot {
    public ViewGroup container;
    public int width;
    public int height;
}
