package com.opera.ad.impression;

import android.view.View;

/**
 * Callbacks and thresholds of a view tracked by ImpressionTracker.
 */
public interface ImpressionListener {

  void onViewAttached();

  void onViewHidden();

  /** While true, the view is not checked. */
  boolean isTrackingPaused();

  void onPause();

  void onImpression(View view);

  void onDestroy();

  Integer getImpressionMinVisiblePx();

  int getImpressionMinTimeViewed();

  int getImpressionMinPercentageViewed();

  int getImpressionMaxPercentageInvisible();
}
