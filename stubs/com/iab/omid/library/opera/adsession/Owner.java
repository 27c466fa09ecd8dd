// Stand-in for the OM SDK Owner enum.
package com.iab.omid.library.opera.adsession;

public enum Owner {
  NATIVE, JAVASCRIPT, NONE
}
