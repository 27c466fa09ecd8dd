// Stand-in for Google IMA's display container session: an AdDisplayContainer with its error listener and companion slots.
package unnamed;

import android.view.ViewGroup;

import java.util.List;

public class ContainerSession extends AdDisplayContainer {
    public final AdErrorListener listener;

    public ContainerSession(ViewGroup container, AdErrorListener listener) {
        super(container);
        this.listener = listener;
    }

    public void setAdSizes(List slots) {
        companionSlots = slots;
    }
}
