// Stand-in for the OM SDK FriendlyObstructionPurpose enum.
package com.iab.omid.library.opera.adsession;

public enum FriendlyObstructionPurpose {
  VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER
}
