/*
 * Event bus subscribers for MainActivity; each handles one event type by acting on the activity it
 * was built with. A back press goes to the topmost usable fragment, and only a NewsArticleFragment
 * acts on it; when no fragment qualifies, the activity's own web history is used. A URL request
 * reuses the current NewsArticleFragment or opens a new one. If the splash is still shown, it is
 * first closed through a SplashDismissedEvent, which onSplashDismissed handles. The other handlers
 * pass deeplink close results to page script, recreate the activity after a dark mode change, and
 * show fragments and toasts.
 */
package com.opera.app.newslite;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.opera.app.browser.webview.OpNewsWebViewContainer;
import com.opera.app.custom_views.SplashView;
import com.opera.app.settings.SettingChangedEvent;
import com.opera.app.settings.SettingsManager;

import java.util.List;

import unnamed.AppServices;
import unnamed.BaseFragment;
import unnamed.CompatWebView;
import unnamed.DarkModeSetting;
import unnamed.EventDispatcher;
import unnamed.OriginType;
import unnamed.IoUtils;
import unnamed.LifecycleState;
import unnamed.MainThread2;
import unnamed.NewsArticleFragment;
import unnamed.NewsBarSettingsFragment;
import unnamed.ArticlePayload;
import unnamed.NewsWebView;
import unnamed.OpenUrlEvent;
import unnamed.ShowFragmentEvent;
import unnamed.SplashDismissedEvent;
import unnamed.SplashAdFragment;
import unnamed.SplashResult;
import unnamed.StringUtils;
import unnamed.Subscribe;
import unnamed.TaskRunnable;
import unnamed.TextValue;

public final class MainActivityEventHandler {

    public final MainActivity activity;

    public MainActivityEventHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Subscribe
    public void onBackPressedEvent(HandleJSBackPressOperation event) {
        MainActivity activity = this.activity;
        List reversed =
                activity.getSupportFragmentManager().store.getActiveFragments();
        // Active fragments are walked from last to first, so the most recently added one is tried
        // first.
        for (int i = reversed.size() - 1; i >= 0; i--) {
            BaseFragment fragment = (BaseFragment) reversed.get(i);
            View view;
            // The first fragment that is ready, not closing, attached to a window and visible ends
            // the search, even if it is not an article and does nothing.
            if (fragment.isReady() && !fragment.isClosing()
                    && (view = fragment.fragmentView) != null && view.getWindowToken() != null
                    && fragment.fragmentView.getVisibility() == View.VISIBLE) {
                if (fragment instanceof NewsArticleFragment) {
                    boolean consumed = false;
                    NewsArticleFragment articleFragment = (NewsArticleFragment) fragment;
                    OpNewsWebViewContainer container = articleFragment.webViewContainer;
                    // Web history goes back first; only when there is none does the fragment open
                    // its pending target.
                    if (container != null && container.canGoBack()) {
                        NewsWebView webView =
                                articleFragment.webViewContainer.webView;
                        if (webView != null) {
                            webView.goBack();
                        }
                        consumed = true;
                    }
                    if (!consumed) {
                        articleFragment.openPendingTarget();
                    }
                }
                return;
            }
        }
        // Reached only when no fragment qualified; without web history, the press does nothing
        // here.
        OpNewsWebViewContainer webViewContainer = activity.webViewContainer;
        if (webViewContainer != null &&
                webViewContainer.canGoBack()) {
            NewsWebView webView = activity.webViewContainer.webView;
            if (webView != null) {
                webView.goBack();
            }
        }
    }

    @Subscribe
    public void onNewsEvent(ArticlePayload event) {
        // The article event is not handled on the posting thread but posted to the main thread.
        MainThread2.post(new TaskRunnable(this, 17, event));
    }

    @Subscribe
    public void onDeeplinkPageClosed(TextValue textValue) {
        OpNewsWebViewContainer webViewContainer = activity.webViewContainer;
        if (webViewContainer != null) {
            String value = textValue.value;
            if (value != null) {
                // Keep the value inside the single-quoted script literal
                value = value.replace("\\", "\\\\").replace("'", "\\'");
            }
            // E.g. the value a'b yields onDeeplinkUrlPageClosed('a\'b').
            String script = StringUtils.concat(
                    new StringBuilder("onDeeplinkUrlPageClosed('"), value, "')");
            CompatWebView webView = webViewContainer.webView;
            if (webView != null) {
                webView.runJavascript(script);
            }
        }
    }

    @Subscribe
    public void onSplashDismissed(SplashDismissedEvent event) {
        // When the account snapshot is not enabled, nothing happens and the splash stays up.
        if (!AppServices.getAccount().getSnapshot().isEnabled()) {
            return;
        }
        MainActivity activity = this.activity;
        // The splash view is looked up if it is not cached, hidden without delay, then dropped, so
        // later URL opens no longer post a dismissal.
        if (activity.splashView == null) {
            activity.splashView = activity.findViewById(R.id.splash_view);
        }
        SplashView splashView = activity.splashView;
        splashView.hideSplash(SplashResult.SUCCESS, /* delayDuration = */ 0, event.animated);

        activity.splashView = null;
        OpNewsWebViewContainer webViewContainer = activity.webViewContainer;
        if (webViewContainer != null) {
            webViewContainer.setListener(null);
        }
        // The splash ad is only offered while the activity is at least resumed.
        if (activity.lifecycleRegistry.state.isAtLeast(LifecycleState.RESUMED)) {
            activity.showSplashAdIfNeeded();
        }
    }

    @Subscribe
    public void onOpenUrl(OpenUrlEvent event) {
        MainActivity activity = this.activity;
        String url = event.url;
        // Unless a new page was asked for, an article fragment already in the container is reused.
        // Its arguments record the URL, and its web view loads it now, or the container keeps it
        // as pendingUrl when the web view does not exist yet.
        if (!event.openInNew) {
            BaseFragment current = activity.getSupportFragmentManager().findFragmentById(
                    R.id.fragment_container);
            if (current instanceof NewsArticleFragment) {
                NewsArticleFragment fragment = (NewsArticleFragment) current;
                BaseBundle bundle = fragment.arguments;
                if (bundle != null) {
                    bundle.putString("open_url", url);
                }
                OpNewsWebViewContainer container = fragment.webViewContainer;
                if (container != null) {
                    container.pendingUrl = url;
                    if (url != null) {
                        NewsWebView webView = container.webView;
                        if (webView != null) {
                            webView.loadUrl(url);
                            container.pendingUrl = null;
                        }
                    }
                }
                return;
            }
        }
        // Opening a new page while the splash is up dismisses it first without animation.
        if (activity.splashView != null &&
                AppServices.getAccount().getSnapshot().isEnabled()) {
            EventDispatcher.post(new SplashDismissedEvent(false));
        }
        // New page arguments carry the origin, the URL and show_title_bar, plus article_id only
        // when it is non-empty.
        Bundle arguments = new Bundle();
        arguments.putSerializable("origin", event.origin);
        arguments.putString("open_url", url);
        String articleId = event.articleId;
        if (!TextUtils.isEmpty(articleId)) {
            arguments.putString("article_id", articleId);
        }
        arguments.putBoolean("show_title_bar", event.showTitleBar);
        NewsArticleFragment articleFragment = new NewsArticleFragment();
        articleFragment.setArguments(arguments);
        activity.showFragment(articleFragment, /* tag = */ null);
    }

    @Subscribe
    public void onDarkModeChanged(SettingChangedEvent event) {
        if ("dark_mode".equals(event.key)) {
            MainActivity activity = this.activity;
            IoUtils.applyDarkMode(activity);
            SettingsManager settings = AppServices.getInstance();
            // The ordinal of values()[i] is i, so this checks that the stored dark_mode int is 0;
            // only then is dark mode also applied to the application context.
            if (DarkModeSetting.values()[settings.getIntSetting("dark_mode")].ordinal() == 0) {
                IoUtils.applyDarkMode(AppServices.appContext);
            }
            IoUtils.init();
            // Once this instance is destroyed, the observer removes itself so it runs once, then
            // starts a fresh MainActivity with the DARK_MODE origin; finish() below starts that
            // teardown.
            activity.lifecycleRegistry.addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    owner.getLifecycle().removeObserver(this);
                    activity.startActivity(new Intent(activity, MainActivity.class)
                            .putExtra("extra_intent_origin_id", OriginType.DARK_MODE.text));
                }
            });
            activity.finish();
        }
    }

    @Subscribe
    public void onNewsBarSettingsRequested(Show request) {
        // Only a request whose value is 1 opens the settings fragment; any other value is ignored.
        if (request.value != 1) {
            return;
        }
        NewsBarSettingsFragment fragment = new NewsBarSettingsFragment();
        activity.showFragment(fragment, "news_bar_settings");
    }

    @Subscribe
    public void onFragmentOpenRequested(ShowFragmentEvent request) {
        // A splash ad goes over the page, off the back stack.
        if (request.fragment instanceof SplashAdFragment) {
            // The splash ad fragment is shown through its own activity method rather than
            // showFragment.
            activity.showSplashAdFragment((SplashAdFragment) request.fragment);
            return;
        }
        activity.showFragment(request.fragment, request.tag);
    }

    @Subscribe
    public void onToastRequested(ShowToastOperation request) {
        String message = request.message;
        MainActivity activity = this.activity;
        // A toast that is still showing is cancelled first, so only the newest message is shown.
        if (activity.toast != null) {
            activity.toast.cancel();
        }
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        activity.toast = toast;
        toast.show();
    }

}
