// Stand-in for the OM SDK AdEvents: records loaded/impression on the session, measures nothing.
package com.iab.omid.library.opera.adsession;

import com.iab.omid.library.opera.adsession.media.VastProperties;

/**
 * Unlike the OM SDK, createAdEvents accepts a null session here; the library throws
 * IllegalArgumentException.
 */
public class AdEvents {
  public final AdSession session;
  public boolean loaded;
  public VastProperties vastProperties;
  public boolean impressionOccurred;

  private AdEvents(AdSession session) {
    this.session = session;
  }

  public static AdEvents createAdEvents(AdSession session) {
    return new AdEvents(session);
  }

  public void loaded() {
    loaded = true;
  }

  public void loaded(VastProperties properties) {
    loaded = true;
    vastProperties = properties;
  }

  public void impressionOccurred() {
    impressionOccurred = true;
  }
}
