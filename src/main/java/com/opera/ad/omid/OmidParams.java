package com.opera.ad.omid;

/**
 * A bid's OM verification data: the vendor key, the verification parameters and the script URL.
 */
public class OmidParams {
  public final String vendor;
  public final String parameters;
  public final String url;

  public OmidParams(String vendor, String parameters, String url) {
    this.vendor = vendor;
    this.parameters = parameters;
    this.url = url;
  }
}
