// Stand-in for the OM SDK VastProperties: skippable/autoplay/position holder.
package com.iab.omid.library.opera.adsession.media;

/**
 * A null position passes here; the OM SDK throws IllegalArgumentException.
 */
public class VastProperties {
  public final boolean skippable;
  public final float skipOffset;
  public final boolean autoPlay;
  public final Position position;

  private VastProperties(boolean skippable, float skipOffset, boolean autoPlay, Position position) {
    this.skippable = skippable;
    this.skipOffset = skipOffset;
    this.autoPlay = autoPlay;
    this.position = position;
  }

  public static VastProperties createVastPropertiesForNonSkippableMedia(boolean autoPlay, Position position) {
    return new VastProperties(false, 0f, autoPlay, position);
  }
}
