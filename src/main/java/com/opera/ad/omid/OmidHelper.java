/*
 * Builds OMID ad sessions for the trackers and turns verification settings into the resource list
 * that a native session needs. A native session depends on the script held by OmidScriptCache and
 * cannot be created until that script has loaded. The HTML session registers its WebView before it
 * is returned.
 */
package com.opera.ad.omid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.opera.Omid;
import com.iab.omid.library.opera.adsession.AdSession;
import com.iab.omid.library.opera.adsession.AdSessionConfiguration;
import com.iab.omid.library.opera.adsession.AdSessionContext;
import com.iab.omid.library.opera.adsession.CreativeType;
import com.iab.omid.library.opera.adsession.ImpressionType;
import com.iab.omid.library.opera.adsession.Owner;
import com.iab.omid.library.opera.adsession.Partner;
import com.iab.omid.library.opera.adsession.VerificationScriptResource;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public class OmidHelper {

    /**
     * Impressions count once rendering begins, and page JavaScript owns impression events. The
     * video events owner is NONE for HTML_DISPLAY or DEFINED_BY_JAVASCRIPT and NATIVE for any
     * other type.
     */
    public static AdSession createHtmlSession(WebView webView, CreativeType type, String customReferenceData) {
        AdSessionConfiguration config = AdSessionConfiguration.createAdSessionConfiguration(
                type, ImpressionType.BEGIN_TO_RENDER, Owner.JAVASCRIPT,
                (type == CreativeType.HTML_DISPLAY || type == CreativeType.DEFINED_BY_JAVASCRIPT)
                        ? Owner.NONE : Owner.NATIVE,
                /* isolateVerificationScripts= */ false);
        AdSessionContext context = AdSessionContext.createHtmlAdSessionContext(
                Partner.createPartner("ExamplePartner", "1.12.0.2"),
                webView, customReferenceData, null);
        AdSession session = AdSession.createAdSession(config, context);
        session.registerAdView(webView);
        return session;
    }

    public static AdSession createNativeSession(
            CreativeType creativeType, String customReferenceData, OmidParams omidParams) {

        // AUDIO counts an impression once it is audible. Every other type, such as VIDEO or
        // NATIVE_DISPLAY, counts it when rendering begins, with impressions owned natively.
        ImpressionType impressionType = (creativeType == CreativeType.AUDIO)
                ? ImpressionType.AUDIBLE : ImpressionType.BEGIN_TO_RENDER;
        Owner videoEventsOwner = (creativeType == CreativeType.HTML_DISPLAY)
                ? Owner.NONE : Owner.NATIVE;
        AdSessionConfiguration config = AdSessionConfiguration.createAdSessionConfiguration(
                creativeType, impressionType, Owner.NATIVE, videoEventsOwner, false);

        Partner partner = Partner.createPartner("ExamplePartner", "1.12.0.2");

        // Without the cached script no native session can be built, so null is returned and the
        // caller skips tracking.
        String omidJs = OmidScriptCache.getScript();
        if (TextUtils.isEmpty(omidJs)) {
            return null;
        }

        List<VerificationScriptResource> verificationScriptResources = createVerificationList(omidParams);
        if (verificationScriptResources == null) {
            return null;
        }

        return AdSession.createAdSession(config, AdSessionContext.createNativeAdSessionContext(
                partner, omidJs, verificationScriptResources, customReferenceData, null));
    }

    /**
     * Wraps one vendor, URL and parameter set into a single-item list. A URL that java.net.URL
     * rejects, such as one with no scheme, yields null instead of throwing.
     */
    public static List<VerificationScriptResource> createVerificationList(OmidParams omidParams) {
        try {
            String vendorKey = omidParams.vendor;
            URL resourceUrl = new URL(omidParams.url);
            String params = omidParams.parameters;
            return Collections.singletonList(VerificationScriptResource.createVerificationScriptResourceWithParameters(
                    vendorKey, resourceUrl, params));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Activates the OMID library only when it is not already active, so repeated calls are
     * harmless.
     */
    public static void activateOmid(Context context) {
        if (!Omid.isActive()) {
            Omid.activate(context);
        }
    }
}
