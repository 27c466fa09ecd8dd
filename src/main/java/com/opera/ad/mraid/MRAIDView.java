package com.opera.ad.mraid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.opera.ad.view.AbstractAdView;

/**
 * Ad view for MRAID creatives: a script-enabled web view that fills the view. Link and
 * "mraid://open" navigations count as clicks and open outside; the web view is paused on release
 * and resumed by resumeWebView.
 */
public class MRAIDView extends AbstractAdView {

  public MraidWebView webView;

  public MRAIDView(Context context) {
    super(context, null);
  }

  public static class MraidWebView extends WebView {
    public boolean paused;

    public MraidWebView(Context context) {
      super(context);
      WebSettings settings = getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setMediaPlaybackRequiresUserGesture(false);
      setBackgroundColor(0);
    }
  }

  public static void resumeWebView(MraidWebView webView) {
    if (webView.paused) {
      webView.getSettings().setJavaScriptEnabled(true);
      webView.onResume();
      webView.paused = false;
    }
  }

  @Override
  public View getContentView() {
    webView = new MraidWebView(context);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return openUrl(request.getUrl());
      }
    });
    addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));
    return webView;
  }

  /** "mraid://open?url=..." and http(s) links are clicks; other mraid:// commands are consumed. */
  public boolean openUrl(Uri uri) {
    String url = uri.toString();
    if ("mraid".equals(uri.getScheme())) {
      if (!"open".equals(uri.getHost())) {
        return true;
      }
      url = uri.getQueryParameter("url");
    }
    if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
      return false;
    }
    fireClickTrackers();
    if (clickDelegate != null) {
      clickDelegate.openUrl(url);
    } else {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
        context.startActivity(intent);
      } catch (RuntimeException e) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean isViewable() {
    return false;
  }

  @Override
  public void releaseContent() {
    if (webView != null && !webView.paused) {
      webView.getSettings().setJavaScriptEnabled(false);
      webView.onPause();
      webView.paused = true;
    }
  }

  @Override
  public void onDestroyView() {
    if (webView != null) {
      removeView(webView);
      webView.destroy();
      webView = null;
    }
  }
}
