// Stand-in for the OM SDK ImpressionType enum.
package com.iab.omid.library.opera.adsession;

public enum ImpressionType {
  DEFINED_BY_JAVASCRIPT, UNSPECIFIED, LOADED, BEGIN_TO_RENDER, ONE_PIXEL, VIEWABLE, AUDIBLE, OTHER
}
