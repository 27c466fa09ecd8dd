// Stand-in for the OM SDK Partner: name and version holder.
package com.iab.omid.library.opera.adsession;

public class Partner {
  public final String name;
  public final String version;

  private Partner(String name, String version) {
    this.name = name;
    this.version = version;
  }

  public static Partner createPartner(String name, String version) {
    return new Partner(name, version);
  }
}
