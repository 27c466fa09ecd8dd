// Stand-in for the OM SDK AdSessionContext: a value holder for an HTML or a native session.
package com.iab.omid.library.opera.adsession;

import android.webkit.WebView;

import java.util.List;

/**
 * No argument is checked here; the OM SDK throws IllegalArgumentException for a null partner,
 * WebView, script or resource list, or custom reference data over 256 characters.
 */
public class AdSessionContext {
  public final Partner partner;
  public final WebView webView;
  public final String omidJsScript;
  public final List<VerificationScriptResource> verificationScriptResources;
  public final String contentUrl;
  public final String customReferenceData;

  private AdSessionContext(Partner partner, WebView webView, String omidJsScript,
      List<VerificationScriptResource> resources, String contentUrl, String customReferenceData) {
    this.partner = partner;
    this.webView = webView;
    this.omidJsScript = omidJsScript;
    this.verificationScriptResources = resources;
    this.contentUrl = contentUrl;
    this.customReferenceData = customReferenceData;
  }

  public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView,
      String contentUrl, String customReferenceData) {
    return new AdSessionContext(partner, webView, null, null, contentUrl, customReferenceData);
  }

  public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScript,
      List<VerificationScriptResource> resources, String contentUrl, String customReferenceData) {
    return new AdSessionContext(partner, null, omidJsScript, resources, contentUrl, customReferenceData);
  }
}
