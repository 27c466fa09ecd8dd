// Stand-in for the OM SDK AdSession: keeps its state (view, obstructions, started/finished) and measures nothing.
package com.iab.omid.library.opera.adsession;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the OM SDK, createAdSession does not need Omid.activate to have run first; the library
 * then throws IllegalStateException.
 */
public class AdSession {
  public final AdSessionConfiguration configuration;
  public final AdSessionContext context;
  public View adView;
  public final List<View> obstructions = new ArrayList<>();
  public boolean started;
  public boolean finished;

  private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
    this.configuration = configuration;
    this.context = context;
  }

  public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
    if (configuration == null || context == null) {
      throw new IllegalArgumentException("configuration and context are required");
    }
    return new AdSession(configuration, context);
  }

  public void registerAdView(View view) {
    adView = view;
  }

  public void start() {
    started = true;
  }

  public void finish() {
    finished = true;
    adView = null;
    obstructions.clear();
  }

  public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
    if (view == null) {
      throw new IllegalArgumentException("obstruction view is null");
    }
    if (!obstructions.contains(view)) {
      obstructions.add(view);
    }
  }

  public void removeFriendlyObstruction(View view) {
    obstructions.remove(view);
  }
}
