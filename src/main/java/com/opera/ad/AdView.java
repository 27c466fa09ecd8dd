package com.opera.ad;

import android.widget.FrameLayout;

public class AdView extends FrameLayout {

  protected AdView() {
    super(null);
  }

  /**
   * Gets the {@link AdSize} of this view.
   * @return the {@link AdSize} of this view.
   */
  public AdSize getAdSize() {
    // Always returns null, so callers must handle a missing size.
    return null;
  }

  public static abstract class Placeholder<T extends BaseAd> {
  }

  public static final int defaultValue;

  static {
    defaultValue = 0;
  }
}
