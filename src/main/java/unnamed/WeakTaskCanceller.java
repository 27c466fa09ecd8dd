/*
 * Callback with two modes chosen by its constructor. In kind 1, either callback just disables an
 * AdProvider. In kind 0, it holds a RequestController weakly and acts only while it is still that
 * controller's pendingCallback; it clears that registration and the started flag. In schedule it
 * then decides whether the offered ad should replace the current session's ad, and if so builds a
 * session for the ad's type and starts it on the controller.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public final class WeakTaskCanceller
  implements AdCallback
{
  // 0: target is a weak reference to a RequestController, 1: target is an AdProvider
  public final int kind;
  /**
   * A WeakReference to the controller when kind is 0, so this callback does not keep the
   * controller reachable; the AdProvider itself when kind is 1.
   */
  public final Object target;
  
  public WeakTaskCanceller(final RequestController requestController) {
    this.kind = 0;
    this.target = new WeakReference<RequestController>(requestController);
  }
  
  public WeakTaskCanceller(final AdProvider target) {
    this.kind = 1;
    this.target = target;
  }
  
  @Override
  public final boolean schedule(final Ad2 ad) {
    switch (this.kind) {
      default: {
        ((AdProvider)this.target).enabled = false;
        return false;
      }
      case 0: {
        final RequestController requestController = ((WeakReference<RequestController>)this.target).get();
        // Callbacks that have been replaced or whose controller was collected do nothing; clearing
        // pendingCallback next makes any repeated call a no-op too.
        if (requestController == null || this != requestController.pendingCallback) {
          return false;
        }
        requestController.pendingCallback = null;
        requestController.started = false;
        final AdPlacement placement = requestController.placement;
        // Without a placement no session can be built, but the pending state has already been
        // cleared.
        if (placement == null) {
          return false;
        }
        final AdSession current = requestController.currentSession;
        // With no current session or ad, the comparison is skipped and the new ad always gets a
        // session.
        if (current != null && current.ad != null) {
          // Decide whether the new ad should take over from the one currently shown
          final Ad2 currentAd = current.ad;
          final AdRegistry registry = AdRuntime.getInstance().registry;
          final AdRanker ranker = requestController.ranker;
          boolean replace;
          decide: {
            // Unless the current session's state is 1 or 3 or its ad is stale, the current ad is
            // kept.
            if (!(current.state == 1 || current.state == 3 || currentAd.isStale())) {
              replace = false;
              break decide;
            }
            // State 3, or a stale ad outside state 4, replaces at once; a stale ad in state 4
            // still goes through the ranking below.
            if (current.state != 4 && (current.state == 3 || currentAd.isStale())) {
              replace = true;
              break decide;
            }
            // A negative rank rejects the new ad, a rank above the current ad's replaces it, and
            // an equal or lower rank falls through.
            if (ranker != null) {
              final int rank = ranker.rank(ad);
              if (rank < 0) {
                replace = false;
                break decide;
              }
              if (rank > currentAd.rank) {
                replace = true;
                break decide;
              }
            }
            // Placement support decides next: keep the current ad if only it supports the
            // placement, replace it if only the new ad does.
            final boolean currentSupported = currentAd.supportsPlacement(placement.id);
            final String placementId = placement.id;
            if (currentSupported && !ad.supportsPlacement(placementId)) {
              replace = false;
              break decide;
            }
            if (!currentAd.supportsPlacement(placementId) && ad.supportsPlacement(placementId)) {
              replace = true;
              break decide;
            }
            // The sign of difference decides the rest: only a positive value replaces.
            Integer difference = null;
            final Map orderedGroups = registry.orderedGroups;
            // orderedGroups maps an ad to its group and position; current position minus new
            // position favours the earlier entry, so current at 3 and new at 1 gives 2 and
            // replaces.
            if (orderedGroups.containsKey(ad)) {
              final Pair entry = (Pair)orderedGroups.get(ad);
              final Pair currentEntry = (Pair)orderedGroups.get(currentAd);
              if (entry != null && currentEntry != null) {
                final Reference group = (WeakReference)entry.first;
                if (group.get() != null && group.get() == ((WeakReference)currentEntry.first).get()) {
                  // Both ads belong to the same group, so the group's order decides
                  difference = (Integer)currentEntry.second - (Integer)entry.second;
                }
              }
            } else {
              final Map groups = registry.groups;
              if (groups.containsKey(ad)) {
                final Reference reference = (WeakReference)groups.get(ad);
                final Reference currentReference = (WeakReference)groups.get(currentAd);
                if (reference != null && currentReference != null
                    && reference.get() != null && reference.get() == currentReference.get()) {
                  // Ads in the same unordered group get 0, which skips the rank fallback and keeps
                  // the current ad.
                  difference = 0;
                }
              }
            }
            if (difference == null) {
              // Falls back to rank and then mPriority; with equal ranks, priorities 5 and 3 give 2
              // and replace.
              difference = ad.rank - currentAd.rank;
              if (difference == 0) {
                difference = ad.info.mPriority - currentAd.info.mPriority;
              }
            }
            replace = difference > 0;
          }
          if (!replace) {
            return false;
          }
        }
        // Session events go to a dispatcher over a list that starts with the controller's session
        // listener; a forwarder to the controller is then added to that list.
        final SessionListener[] listeners = { requestController.sessionListener };
        final ArrayList list = new ArrayList(Arrays.asList(listeners));
        final ForwardingSessionListener dispatcher = new ForwardingSessionListener(list);
        list.add(new ForwardingSessionListener(requestController));
        final SessionOptions options = requestController.options;
        AdSession session = null;
        // Only banner, interstitial and native ads get a session; any other ad type returns false.
        if (ad instanceof BannerAd) {
          session = new BannerAdSession((BannerAd)ad, placement, options, dispatcher);
        } else if (ad instanceof InterstitialAd) {
          session = new InterstitialAdSession((InterstitialAd)ad, placement, options, dispatcher);
        } else if (ad instanceof NativeAd) {
          session = new NativeAdSession((NativeAd)ad, placement, options, dispatcher);
        }
        if (session == null) {
          return false;
        }
        // The delegate is set before startSession so the session has it from the start.
        session.delegate = requestController.sessionDelegate;
        requestController.startSession(session);
        return true;
      }
    }
  }
  
  @Override
  public final void cancelTag(final String tag) {
    // Ignores the tag; it only disables the provider or clears the controller's pending state,
    // with the same staleness check as schedule.
    switch (this.kind) {
      default: {
        ((AdProvider)this.target).enabled = false;
        return;
      }
      case 0: {
        final RequestController requestController = ((WeakReference<RequestController>)this.target).get();
        if (requestController == null || this != requestController.pendingCallback) {
          return;
        }
        requestController.pendingCallback = null;
        requestController.started = false;
      }
    }
  }
}
