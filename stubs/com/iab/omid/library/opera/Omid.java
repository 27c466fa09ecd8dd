// Stand-in for the OM SDK entry point (partner build): activation flag only, nothing is measured.
package com.iab.omid.library.opera;

import android.content.Context;

public final class Omid {
  private static boolean active;

  private Omid() {
  }

  public static boolean isActive() {
    return active;
  }

  public static void activate(Context context) {
    active = true;
  }
}
