/*
 * A WebViewClient that keeps the AdView2 toolbar in step with navigation and sends non-web links
 * out of the in-app browser. After each page load it picks enabled or disabled arrow icons from
 * the WebView's history, and links that aren't web URLs but that some app can handle open through
 * an ACTION_VIEW intent, after which the ad view closes. Renderer crashes go to AdClickHandler,
 * and any SSL error cancels the load.
 */
package com.opera.ad;

import static com.opera.ad.util.IconType.LEFT_ARROW;
import static com.opera.ad.util.IconType.RIGHT_ARROW;
import static com.opera.ad.util.IconType.UNLEFT_ARROW;
import static com.opera.ad.util.IconType.UNRIGHT_ARROW;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.opera.ad.util.IntentUtils;
import com.opera.ad.util.ViewUtils;

class AdWebViewClient extends WebViewClient {
    /**
     * Supplies the context for icons and intents, the buttons to update, and close().
     */
    public final AdView2 adView;

    public AdWebViewClient(AdView2 adView) {
        this.adView = adView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Checked after the load, when history includes the finished navigation; on the first page
        // canGoBack is false, so UNLEFT_ARROW is shown.
        BitmapDrawable leftArrow = (view.canGoBack() ? LEFT_ARROW : UNLEFT_ARROW).getDrawable(adView.context);
        adView.backButton.setImageDrawable(leftArrow);

        BitmapDrawable rightArrow = (view.canGoForward() ? RIGHT_ARROW : UNRIGHT_ARROW).getDrawable(adView.context);
        adView.forwardButton.setImageDrawable(rightArrow);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // The forward arrow turns disabled as soon as a load begins, and onPageFinished later sets
        // its final state.
        adView.forwardButton.setImageDrawable(UNRIGHT_ARROW.getDrawable(adView.context));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            if (IntentUtils.isNotWebUrl(url) && IntentUtils.canResolveIntent(adView.context, intent)) {
                // An Activity found through the view hierarchy can start the intent directly,
                // while a plain context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                Activity adViewActivity = ViewUtils.findActivity(adView);
                if (adViewActivity != null) {
                    adViewActivity.startActivity(intent);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    adView.context.startActivity(intent);
                }

                adView.close();
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        AdClickHandler.handleRenderProcessGone(view, detail);
        return true;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
