/*
 * Runs a skip button with a countdown next to a horizontal ad pager. The constructor restores the
 * remaining seconds, builds the pager model and adapter, and gives each ready ad slot a first show
 * or refresh according to its mode. updateSkipButton shows the count and posts countdownTick one
 * second later while the count is positive, and calls skip once it is not. pause and resume notify
 * the observers of the shared ResumeState and stop or restart the countdown. destroy deactivates
 * the pager, resets its slots, and releases and clears its providers.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.app.newslite.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class SkipButtonController {
    public static final int initialFlag = 0;

    /**
     * The delay between countdown ticks, which are posted on the skip button's view.
     */
    public static final long SKIP_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1);

    public final Context context;
    public final BaseFragment host;
    public final TextView skipButton;
    public AdPagerModel adPager;
    /**
     * Also handed to the adapter's ResumeAwareBinder, so pause and resume reach bound items
     * through its observers.
     */
    public ResumeState pauseState;
    /**
     * Starts at 5 and is replaced by the saved "remaining_time" when state is restored.
     * updateSkipButton skips once it is zero or below.
     */
    public int remainingSeconds;

    public final SkipCountdownTick countdownTick = new SkipCountdownTick(this);

    public SkipButtonController(Context context, BaseFragment host, View root,
                                Bundle savedInstanceState, SkipListener listener, ContentFilter contentFilter) {
        this.context = context;
        this.host = host;
        remainingSeconds = 5;
        this.listener = listener;

        skipButton = root.findViewById(R.id.skip_button);

        SkipClickAction click = new SkipClickAction(1, this);
        skipButton.setOnClickListener(new ThrottledClickListener(click));

        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 for a missing key, so a saved state without it leaves 0, and
            // the first update skips at once.
            remainingSeconds = savedInstanceState.getInt("remaining_time");
        }

        RecyclerView adsContainer = root.findViewById(R.id.ads_container);
        adsContainer.getContext();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(0);
        mLayoutManager.recycleChildrenOnDetach = true;
        adsContainer.setLayoutManager(mLayoutManager);
        UiController ui = AppServices.ui;
        Handler mainHandler = MainThread2.handler;
        // The shared ad settings are created here on first use if nothing else has set them.
        if (AppServices.adSettings == null) {
            AppServices.adSettings = new AdSettings();
        }
        adPager = new AdPagerModel(AppServices.adSettings, contentFilter);
        adPager.itemListener = new PagerListener(this);
        adPager.scrollListener = new PagerListener(this);

        pauseState = new ResumeState(6);
        // A view factory is chosen only if the pager has none: source mode 0 gets
        // AdViewFactory(0), and any other mode gets AdViewFactory(1).
        if (adPager.viewFactory == null) {
            switch (((ContentFilter) adPager.source).mode)
            {
                case 0: adPager.viewFactory = new AdViewFactory(0); break;
                default: adPager.viewFactory = new AdViewFactory(1); break;
            }
        }
        adsContainer.setAdapter(new AdPagerAdapter(adPager, adPager.viewFactory, new ResumeAwareBinder(pauseState)));
        this.adPager.setActive(true);

        // A ready slot first takes any queued result and binds it if not already bound. Slots that
        // still have no ad, or are not ready, are skipped; the others act according to their mode.
        for (AdSlotController controller : (List<AdSlotController>) this.adPager.controllers) {
            Handler loopHandler = MainThread2.handler;
            if (controller.isReady()) {
                AdResult result = controller.adSource.poll();
                if (result != null) {
                    controller.ad = result.ad;
                    if (controller.binding == null) {
                        controller.bind(new AdBindingData(controller.ad, controller.style, controller.callbacks));
                    }
                    controller.meta = result.meta;
                }
            }
            if (controller.ad == null || !controller.isReady()) {
                continue;
            }
            // Mode 0 only tries to show. Mode 1 shows and may refresh. Mode 2 refreshes only when
            // showing fails. Mode 3 always refreshes. Any other value does nothing.
            int mode = EnumUtils.ordinal(controller.mode);
            if (mode == 0) {
                controller.tryShow();
            } else if (mode == 1) {
                boolean shown = controller.tryShow();
                AdBinding binding = controller.binding;
                Ad2 provider = binding != null ? binding.provider : null;
                // refreshing stays true only while the mode-1 decision and any refresh run, and is
                // cleared afterwards.
                controller.refreshing = true;
                boolean refresh;
                if (shown) {
                    ImpressionTracker tracker = AppServices.getWorkerService().impressionTracker;
                    LoadedAd ad = controller.ad;
                    ImpressionCounter counter = controller.requestKey;
                    if (provider.accepts(ad.source)) {
                        ValuePair entry = (ValuePair) tracker.visibleProviders.get(provider);
                        PositionSource positionSource;
                        int limit;
                        int position;
                        // The provider's ad is still on screen when its tracked position lies inside the tracked range.
                        boolean visible = entry != null
                                && (positionSource = (PositionSource) ((WeakReference) entry.first).get()) != null
                                && (limit = ((Integer) entry.second).intValue()) != 0
                                && (position = positionSource.getVisiblePosition()) >= 0 && position < limit;
                        // The slot keeps its ad if the ad is still visible, or if this request has
                        // counted fewer impressions for the provider than its limit; otherwise it
                        // refreshes. For example, with limit 3, a count of 1 keeps the ad, and a
                        // count of 3 with the ad off screen refreshes.
                        refresh = !(visible || (counter != null && counter.countFor(provider) < provider.impressionLimit));
                    } else {
                        refresh = true;
                    }
                } else {
                    refresh = true;
                }
                if (refresh) {
                    controller.refresh();
                }
                controller.refreshing = false;
            } else if (mode == 2) {
                if (!controller.tryShow()) {
                    controller.refresh();
                }
            } else if (mode == 3) {
                controller.refresh();
            }
        }
    }

    public final SkipListener listener;

    public final void updateSkipButton() {
        BaseFragment host_ = host;
        // Nothing is shown or posted while the host fragment is detached, not added or hidden. The
        // countdown resumes only when a later call finds it visible.
        if (host_.detached || !host_.isAdded() || host_.hidden)
        {
            return;
        }
        if (remainingSeconds > 0) {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setText(context.getString(R.string.skip_button_1, remainingSeconds));
            // Removing the tick first keeps at most one pending, so repeated calls do not speed up
            // the countdown.
            skipButton.removeCallbacks(countdownTick);
            skipButton.postDelayed(countdownTick, SKIP_DELAY_MILLIS);
        } else {
            skip();
        }
    }

    public final void destroy() {
        // After the first call adPager is null, so a second call only removes the pending tick.
        if (this.adPager != null)
        {
            this.adPager.setActive(false);
            for (AdSlotController controller : (List<AdSlotController>) this.adPager.controllers) {
                controller.reset();
            }
            for (AdSlotController controller : (List<AdSlotController>) this.adPager.controllers) {
                controller.requestKey = null;
                controller.reset();
            }
            ProviderGroup parent = (ProviderGroup) this.adPager.source;
            // Each provider is released before the list is emptied and the pager reference
            // dropped.
            for (Ad2 provider : (List<Ad2>) parent.providers) {
                provider.release();
            }
            ((List) parent.providers).clear();
            this.adPager = null;
        }
        skipButton.removeCallbacks(countdownTick);
    }

    /**
     * The shared state is marked paused and every observer is told, then the pending tick is
     * cancelled, so the countdown holds its current value.
     */
    public final void pause() {
        if (pauseState != null)
        {
            pauseState.resumed = false;
            for (PauseObserver observer : (Set<PauseObserver>) pauseState.observers){
                observer.onPause();
            }
        }
        this.skipButton.removeCallbacks(countdownTick);
    }

    /**
     * Unlike pause, this ends with updateSkipButton, which either posts the next tick or skips if
     * the count has run out.
     */
    public final void resume() {
        if (pauseState != null)
        {
            pauseState.resumed = true;
            for (PauseObserver observer : (Set<PauseObserver>) pauseState.observers){
                observer.onResume();
            }
        }
        updateSkipButton();
    }

    /**
     * Reached from updateSkipButton when the count runs out. The ad manager is told first, then
     * the button is hidden, and a null listener is simply not called.
     */
    public final void skip() {
        AdManager adManager = AppServices.getWorkerService();
        adManager.onSkip();
        skipButton.setVisibility(View.GONE);
        SkipListener listener_ = listener;
        if (listener_ != null) {
            listener_.onSkipped();
        }
    }
}
