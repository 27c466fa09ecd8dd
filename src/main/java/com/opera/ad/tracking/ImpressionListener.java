package com.opera.ad.tracking;

import android.view.View;

/**
 * Thresholds and callbacks of one view tracked by ViewabilityTracker.
 */
public interface ImpressionListener {

  /** The view has met the thresholds for the minimum time. */
  void onImpression(View view);

  void markImpressed();

  /** While true, the tracker reports no further impression for the view. */
  boolean isImpressed();

  int getImpressionMaxPercentageInvisible();

  int getImpressionMinPercentageViewed();

  int getImpressionMinTimeViewed();

  /** Minimum visible pixels; null sets no pixel threshold. */
  Integer getImpressionMinVisiblePx();

  void onTrackingStarted();

  /** The view went out of sight after it had been in sight. */
  void onTrackingPaused();

  /** Called right after an impression is reported. */
  void onTrackingStopped();
}
