// Stand-in for the OM SDK Position enum.
package com.iab.omid.library.opera.adsession.media;

public enum Position {
  PREROLL, MIDROLL, POSTROLL, STANDALONE
}
