/*
 * The model creates one AdSlotController per provider of the content source, indexed by position,
 * and at least one even when the source has none. Slots report changes through onSlotChanged,
 * which becomes an item update once an AdPagerAdapter has attached itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The slots of an ad page (one per ad of its source) and the listeners of the page. */
public final class AdPagerModel {
    public final AdSettings settings;
    public final ContentFilter source;
    public final List<AdSlotController> controllers = new ArrayList<>();
    public PagerListener itemListener;
    public PagerListener scrollListener;
    public AdViewFactory viewFactory;
    public AdPagerAdapter adapter;
    public boolean active;

    public AdPagerModel(AdSettings settings, ContentFilter source) {
        this.settings = settings;
        this.source = source;
        // A source with no providers still gets one slot: 0 providers give 1 slot, 3 providers
        // give 3.
        int count = Math.max(1, source.providers.size());
        for (int i = 0; i < count; i++) {
            controllers.add(new AdSlotController(this, i));
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    void onSlotChanged(AdSlotController controller) {
        if (adapter != null) {
            adapter.notifyItemChanged(controller.position);
        }
    }
}
