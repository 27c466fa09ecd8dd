package com.opera.ad;

/**
 * Styleable attribute sets for the SDK's custom views.
 */
public final class styleable {
  /**
   * These arrays are public and mutable, so callers must not change their contents.
   */
  public static final int[] attrsFirst = {2130837587};
  public static final int[] attrsSecond = {2130837545, 2130837578};

  private styleable() {
  }
}
