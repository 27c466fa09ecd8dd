// Stand-in for the OM SDK AdSessionConfiguration: a value holder.
package com.iab.omid.library.opera.adsession;

/**
 * Any values pass here; the OM SDK throws IllegalArgumentException for a null creative type or
 * impression type, or an impression owner that is null or NONE.
 */
public class AdSessionConfiguration {
  public final CreativeType creativeType;
  public final ImpressionType impressionType;
  public final Owner impressionOwner;
  public final Owner mediaEventsOwner;
  public final boolean isolateVerificationScripts;

  private AdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
      Owner impressionOwner, Owner mediaEventsOwner, boolean isolate) {
    this.creativeType = creativeType;
    this.impressionType = impressionType;
    this.impressionOwner = impressionOwner;
    this.mediaEventsOwner = mediaEventsOwner;
    this.isolateVerificationScripts = isolate;
  }

  public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType,
      ImpressionType impressionType, Owner impressionOwner, Owner mediaEventsOwner, boolean isolate) {
    return new AdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner, isolate);
  }
}
