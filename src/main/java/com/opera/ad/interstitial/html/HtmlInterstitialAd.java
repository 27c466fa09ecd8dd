/*
 * Wraps an HTML interstitial in an AdPresenter, built once at construction from the context, ad
 * and content holder, with null as its last argument.
 */
package com.opera.ad.interstitial.html;

import android.content.Context;

import com.opera.ad.interstitial.InterstitialAd;
import com.opera.ad.listener.Ad;
import com.opera.ad.webview.AdContentHolder;
import com.opera.ad.webview.AdPresenter;

public class HtmlInterstitialAd implements InterstitialAd {

    public final AdPresenter presenter;

    public HtmlInterstitialAd(Context context, Ad ad, AdContentHolder holder) {
        super();
        presenter = new AdPresenter(context, ad, holder, null);
    }
}
