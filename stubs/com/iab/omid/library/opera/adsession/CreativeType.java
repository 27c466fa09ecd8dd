// Stand-in for the OM SDK CreativeType enum.
package com.iab.omid.library.opera.adsession;

public enum CreativeType {
  DEFINED_BY_JAVASCRIPT, HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO
}
