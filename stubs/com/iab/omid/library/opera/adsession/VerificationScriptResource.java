// Stand-in for the OM SDK VerificationScriptResource: vendor, script URL and parameters.
package com.iab.omid.library.opera.adsession;

import java.net.URL;

/**
 * Unlike the OM SDK, a null URL or a blank vendor key passes here.
 */
public class VerificationScriptResource {
  public final String vendorKey;
  public final URL resourceUrl;
  public final String verificationParameters;

  private VerificationScriptResource(String vendorKey, URL resourceUrl, String parameters) {
    this.vendorKey = vendorKey;
    this.resourceUrl = resourceUrl;
    this.verificationParameters = parameters;
  }

  public static VerificationScriptResource createVerificationScriptResourceWithParameters(
      String vendorKey, URL resourceUrl, String parameters) {
    return new VerificationScriptResource(vendorKey, resourceUrl, parameters);
  }
}
