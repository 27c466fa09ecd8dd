/*
 * Runs one deferred MRAIDView step; the integer type chooses the step, and target holds either the
 * view or, for unlisted types, its InitHandler. Closing (type 2) changes the view's state and
 * layout at once, then posts follow-up tasks on the view's handler. Type 4 restores the activity's
 * orientation and window chrome, and types 3, 5 and 6 fire the state change and tell the listener
 * the view closed. Because these are posted, they run after the current step returns, with the new
 * state already in place.
 */
package com.opera.ad.mraid;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.opera.ad.util.ViewUtils;

public final class MraidViewTask implements Runnable {

    /**
     * Types 0 to 6 expect an MRAIDView target, and any other value expects an
     * MRAIDView.InitHandler, so a mismatched target fails the cast.
     */
    public final int type;
    public final Object target;

    public MraidViewTask(int type, Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ((MRAIDView) target).updateLayout();
                return;
            }
            case 1: {
                ((MRAIDView) target).fireStateChange();
                return;
            }
            case 2: {
                MRAIDView target = ((MRAIDView) this.target);
                // && binds tighter than ||, so this returns for state 0, state 4, or state 1 on a
                // non-interstitial view; every other state continues, though only states 1, 2 and
                // 3 have work below.
                if (target.state == 0 || target.state == 1 && !target.isInterstitial || target.state == 4) {
                    return;
                }

                Handler handler = target.handler;
                if (target.state == 1 || target.state == 2) {
                    // An interstitial in state 1 is torn down instead of collapsed: it moves to
                    // state 4, its web view drops its clients and loads a blank page, and task 3
                    // later fires the state change and onClose.
                    if (target.state == 1 && target.isInterstitial) {
                        target.state = 4;
                        if (target.webView != null) {
                            target.webView.setWebChromeClient(null);
                            target.webView.setWebViewClient(null);
                            target.webView.loadUrl("about:blank");
                        }

                        handler.post(new MraidViewTask(3, target));
                        return;
                    }

                    if (target.state == 2 || target.state == 3) {
                        target.state = 1;
                    }

                    target.stateChanged = true;
                    // The expanded container must be set at this point; it is emptied and detached
                    // from the activity's root view before both fields are cleared.
                    target.expandedContainer.removeAllViews();
                    ViewGroup parent = (ViewGroup) ViewUtils.getRootView(target.activity, target);
                    if (parent != null) {
                        parent.removeView(target.expandedContainer);
                    }

                    target.expandedContainer = null;
                    target.expandedContent = null;
                    // Queued here so that orientation and window flags are restored after this
                    // close step finishes.
                    handler.post(new MraidViewTask(4, target));
                    // With no second web view, the original web view is added back to this view.
                    // Otherwise the expanded web view is destroyed, and the original one gets its
                    // stored clients back and becomes current again.
                    if (target.expandedWebView == null) {
                        if (target.webView != null) {
                            target.addView(target.webView);
                        }
                    } else {
                        target.expandedWebView.setWebChromeClient(null);
                        target.expandedWebView.setWebViewClient(null);
                        target.expandedWebView.destroy();
                        target.expandedWebView = null;
                        target.webView.setWebChromeClient(target.webChromeClient);
                        target.webView.setWebViewClient(target.webViewClient);
                        target.currentWebView = target.webView;
                    }

                    handler.post(new MraidViewTask(5, target));
                } else if (target.state == 3) {
                    target.state = 1;
                    target.stateChanged = true;
                    target.closeResize();
                    target.addView(target.webView);
                    handler.post(new MraidViewTask(6, target));
                }

                break;
            }
            // Types 3, 5 and 6 run the same step: fire the state change, then call onClose if a
            // listener is set.
            case 3: {
                MRAIDView target = (MRAIDView) this.target;
                target.fireStateChange();
                if (target.listener != null) {
                    target.listener.onClose();
                }

                return;
            }
            case 4: {
                MRAIDView target = (MRAIDView) this.target;
                Activity activity = target.activity;
                // The saved orientation is reapplied only when the activity currently requests a
                // different one.
                if (activity != null && activity.getRequestedOrientation() != target.originalOrientation) {
                    activity.setRequestedOrientation(target.originalOrientation);
                }

                if (activity != null) {
                    // FLAG_FULLSCREEN is cleared unless the window was full screen beforehand, and
                    // FLAG_FORCE_NOT_FULLSCREEN is restored only if it was set before.
                    if (!target.wasFullScreen) {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }

                    if (target.wasForceNotFullScreen) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    }

                    // If the action bar was shown before, it is shown again; otherwise a saved
                    // title bar gets its saved visibility back.
                    if (target.wasActionBarShown) {
                        ActionBar actionBar = activity.getActionBar();
                        if (actionBar != null) {
                            actionBar.show();
                        }
                    } else if (target.titleBar != null) {
                        target.titleBar.setVisibility(target.titleBarVisibility);
                    }
                }

                break;
            }
            case 5: {
                MRAIDView target = (MRAIDView) this.target;
                target.fireStateChange();
                if (target.listener != null) {
                    target.listener.onClose();
                }

                return;
            }
            case 6: {
                MRAIDView target = (MRAIDView) this.target;
                target.fireStateChange();
                if (target.listener != null) {
                    target.listener.onClose();
                }

                return;
            }
            default: {
                MRAIDView.InitHandler target = (MRAIDView.InitHandler) this.target;
                // Builds mraid.setPlacementType('interstitial'); for an interstitial view and
                // mraid.setPlacementType('inline'); for any other view.
                StringBuilder builder = new StringBuilder("mraid.setPlacementType('");
                builder.append((target.outer.isInterstitial) ? "interstitial" : "inline").append("');");
                MRAIDView outer = target.outer;
                outer.injectJavaScript(builder.toString());
                MraidLog.LogLevel.none.toString();
                // The script is a constant, so this check always passes.
                if (!TextUtils.isEmpty("mraid.logLevel = " + "mraid.LogLevelEnum.NONE;")) {
                    // Sets the page's mraid log level to NONE, with MRAIDView.ScriptResultCallback
                    // receiving the script result.
                    outer.webView.evaluateJavascript("mraid.logLevel = " + "mraid.LogLevelEnum.NONE;", new MRAIDView.ScriptResultCallback());
                }
                // Environment and features are set up before the first state change and the ready
                // notice; the viewable notice comes last, and only for a view that is already
                // viewable.
                outer.initEnvironment();
                outer.initFeatures();
                outer.fireStateChange();
                outer.notifyReady();
                if (outer.viewable) {
                    outer.notifyViewable();
                }
            }
        }
    }

}
