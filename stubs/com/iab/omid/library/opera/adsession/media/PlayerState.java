// Stand-in for the OM SDK PlayerState enum.
package com.iab.omid.library.opera.adsession.media;

public enum PlayerState {
  MINIMIZED, COLLAPSED, NORMAL, EXPANDED, FULLSCREEN
}
