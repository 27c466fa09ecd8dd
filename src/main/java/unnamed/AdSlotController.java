package unnamed;

/**
 * One ad slot of an ad page: takes ads from the page's source, binds one, and shows it (counting
 * the impression). mode says when a shown slot refreshes to the next ad.
 */
public final class AdSlotController implements PositionSource {
    /** SHOW only shows; SHOW_THEN_REFRESH may refresh after a show; REFRESH_ON_FAIL refreshes when showing fails; ALWAYS_REFRESH always. */
    public enum Mode { SHOW, SHOW_THEN_REFRESH, REFRESH_ON_FAIL, ALWAYS_REFRESH }

    public final AdPagerModel pager;
    public final int position;
    public final ContentFilter adSource;
    public final Mode mode;
    public LoadedAd ad;
    public AdBinding binding;
    public Object style;
    public Object callbacks;
    public Object meta;
    public boolean refreshing;
    public boolean shown;
    public ImpressionCounter requestKey = new ImpressionCounter();

    public AdSlotController(AdPagerModel pager, int position) {
        this.pager = pager;
        this.position = position;
        this.adSource = pager.source;
        this.mode = pager.settings.slotMode;
    }

    public boolean isReady() {
        return pager.active;
    }

    public void bind(AdBindingData data) {
        binding = new AdBinding(data);
        pager.onSlotChanged(this);
    }

    /** Shows the bound ad; false when there is none or it was released. */
    public boolean tryShow() {
        if (binding == null || binding.provider.released) {
            return false;
        }
        shown = true;
        AppServices.getWorkerService().impressionTracker.track(binding.provider, this, pager.controllers.size());
        if (requestKey != null) {
            requestKey.count(binding.provider);
        }
        return true;
    }

    /** Moves on to the source's next ad, if it has one. */
    public void refresh() {
        AdResult result = adSource.poll();
        if (result == null) {
            return;
        }
        reset();
        ad = result.ad;
        meta = result.meta;
        bind(new AdBindingData(ad, style, callbacks));
    }

    public void reset() {
        if (binding != null) {
            AppServices.getWorkerService().impressionTracker.untrack(binding.provider);
            binding = null;
            pager.onSlotChanged(this);
        }
        ad = null;
        shown = false;
    }

    @Override
    public int getVisiblePosition() {
        return shown && pager.active ? position : -1;
    }
}
