/*
 * Adapts ImpressionListener to ViewabilityTracker. track registers a view through an inner adapter
 * that forwards the thresholds and lifecycle events to the listener and drops impressions while
 * the listener is paused. The impressed set is shared by the adapters and markImpressed. Calls
 * need start first and release last; after release, start must be called again.
 */
package com.opera.ad.impression;

import android.content.Context;
import android.view.View;

import com.opera.ad.tracking.ViewabilityTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ViewabilityTracker for ImpressionListeners: an impression is reported once per view, until the
 * view is marked impressed; release ends tracking and tells every listener.
 */
public class ImpressionTracker extends ViewabilityTracker {
  /**
   * Shared by every adapter made in track. A view in this set reports isImpressed as true, which
   * ends its impression reporting.
   */
  public final Set<View> impressed = new HashSet<>();
  public final List<ImpressionListener> listeners = new ArrayList<>();
  /**
   * While false, track ignores its calls, so views passed before start or after release are never
   * tracked.
   */
  public boolean started;

  public ImpressionTracker(Context context) {
    super(context);
  }

  public void start() {
    started = true;
  }

  public void track(final View view, final ImpressionListener listener) {
    if (!started) {
      return;
    }
    // Nothing prevents duplicates, so a listener passed twice gets onDestroy twice on release.
    listeners.add(listener);
    startTracking(view, new com.opera.ad.tracking.ImpressionListener() {
      @Override
      public void onImpression(View v) {
        if (!listener.isTrackingPaused()) {
          listener.onImpression(v);
        }
      }

      @Override
      public void markImpressed() {
        // A paused listener does not mark the view, so the view can still be reported once
        // tracking resumes.
        if (!listener.isTrackingPaused()) {
          impressed.add(view);
        }
      }

      @Override
      public boolean isImpressed() {
        return impressed.contains(view);
      }

      @Override
      public int getImpressionMaxPercentageInvisible() {
        return listener.getImpressionMaxPercentageInvisible();
      }

      @Override
      public int getImpressionMinPercentageViewed() {
        return listener.getImpressionMinPercentageViewed();
      }

      @Override
      public int getImpressionMinTimeViewed() {
        return listener.getImpressionMinTimeViewed();
      }

      @Override
      public Integer getImpressionMinVisiblePx() {
        return listener.getImpressionMinVisiblePx();
      }

      @Override
      public void onTrackingStarted() {
        listener.onViewAttached();
      }

      @Override
      public void onTrackingPaused() {
        // A pause means the view is hidden, so the listener hears both events, hidden first.
        listener.onViewHidden();
        listener.onPause();
      }

      @Override
      public void onTrackingStopped() {
      }
    });
  }

  public void markImpressed(View view) {
    impressed.add(view);
  }

  public void release() {
    started = false;
    clear();
    // Iterates over a copy so that an onDestroy which changes the listeners list cannot break the
    // loop.
    for (ImpressionListener listener : new ArrayList<>(listeners)) {
      listener.onDestroy();
    }
    listeners.clear();
    // Emptied so the same views can be reported again after a new start.
    impressed.clear();
  }
}
