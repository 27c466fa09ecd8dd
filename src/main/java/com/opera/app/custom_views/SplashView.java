/*
 * Splash screen shown over the first page load; it hides itself and records how long the load
 * took. It follows network state through onResult and page events through the PageLoadListener
 * callbacks. On a lost connection or a page error it swaps the progress indicator for a retry
 * panel. Results go to the tracker as LoadTimingEvents. reportResult sends one only while
 * startTime is set and until a success has gone out, and onPageFinished sends another for the home
 * URL. hideSplash restores any saved orientation, hides the view, cancels the pending hide task
 * and leaves the network monitor's listener list.
 */
package com.opera.app.custom_views;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.opera.app.newslite.MainActivity;
import com.opera.app.newslite.R;

import java.util.concurrent.TimeUnit;

import unnamed.AppServices;
import unnamed.ClickListenerAdapter;
import unnamed.ConfigHolder;
import unnamed.Consumer;
import unnamed.DelayedTask;
import unnamed.MainThread2;
import unnamed.NetworkMonitor;
import unnamed.NetworkState;
import unnamed.NewsRequestsHolder;
import unnamed.PageLoadListener;
import unnamed.ResultCallback3;
import unnamed.SplashResult;
import unnamed.SplashRetryAction;
import unnamed.LoadTimingEvent;

public class SplashView extends RelativeLayout implements ResultCallback3, PageLoadListener {
    public static final long FADE_DURATION_MS = TimeUnit.MILLISECONDS.toMillis(300);
    public static final int LOGO_MARGIN_TOP = AppServices.getResources().getDimensionPixelSize(R.dimen.splash_logo_margin_top);
    public static final int STANDARD_SCREEN_HEIGHT = AppServices.getResources().getDimensionPixelSize(R.dimen.standard_screen_height);
    public final Activity activity;
    public Consumer callback;
    public View failInfo;
    /**
     * Code sent with results that carry no stored response code.
     */
    public int fallbackCode;
    public View indicator;
    public View instruction;
    public View retryButton;
    public View retryPanel;
    /**
     * True while this view is in the network monitor's listener list; hideSplash removes it only
     * when set, then clears it.
     */
    public boolean registered;
    public final DelayedTask hideTask = new DelayedTask(0, this);
    public final ClickListenerAdapter retryClickListener;
    /**
     * -1 means timing has not started, and reportResult sends nothing until it is set.
     */
    public long startTime = -1;
    public long launchTime = MainActivity.getH5ReadyTimeout();
    public boolean successReported;
    /**
     * Last error code from onPageError or hideSplash; null means no error is pending.
     */
    public Integer responseCode;
    public Integer requestedOrientation;
    public View splashLogo;

    public SplashView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.retryClickListener = new ClickListenerAdapter(new SplashRetryAction(this));
        // When the context is not an Activity, hideSplash skips the orientation restore.
        this.activity = context instanceof Activity ? (Activity) context : null;
    }

    public final void cancelHideTask() {
        MainThread2.cancel(this.hideTask);
    }

    public final boolean isRetryPanelVisible() {
        return this.retryPanel != null && this.retryPanel.getVisibility() == View.VISIBLE;
    }

    public final void reportResult(SplashResult result) {
        if (!this.successReported) {
            // Example: startTime 1000 and uptime 3500 give a loadTime of 2500 ms.
            if (this.startTime != -1) {
                if (result == SplashResult.SUCCESS) {
                    this.successReported = true;
                }
                long loadTime = SystemClock.uptimeMillis() - this.startTime;
                // Only FAILURE carries the stored response code; success and the other failure
                // kinds use fallbackCode.
                int code = (result == SplashResult.FAILURE && this.responseCode != null)
                        ? this.responseCode : this.fallbackCode;

                NewsRequestsHolder tracker = AppServices.getTracker();
                tracker.track(new LoadTimingEvent(12, result, loadTime, code));
            }
        }
    }

    public final void updateFailureState(boolean isVisible, boolean isServerError) {
        if (this.indicator == null) {
            this.indicator = findViewById(R.id.indicator);
        }
        // The indicator and the retry panel are shown in turn: a failure hides the indicator and
        // shows the panel, and clearing it does the reverse. Each view is looked up once and
        // cached.
        this.indicator.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        if (this.retryPanel == null) {
            this.retryPanel = findViewById(R.id.retry_panel);
        }
        this.retryPanel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            // A connected state at failure time is treated as a timeout, otherwise as a network
            // failure, unless the caller flagged a server error.
            boolean isTimeout = AppServices.getAccount().getState().isConnected2();
            reportResult(isServerError ? SplashResult.FAILURE : (isTimeout) ?
                    SplashResult.FAILURE_TIMEOUT : SplashResult.FAILURE_NETWORK);
            if (this.failInfo == null) {
                this.failInfo = this.retryPanel.findViewById(R.id.fail_info);
            }
            // fail_info shows for a timeout and instruction for a lost connection, never both at
            // once.
            this.failInfo.setVisibility(isTimeout ? View.VISIBLE : View.GONE);
            if (this.instruction == null) {
                this.instruction = this.retryPanel.findViewById(R.id.instruction);
            }
            this.instruction.setVisibility(isTimeout ? View.GONE : View.VISIBLE);
            // The click listener is attached only once, on the first lookup of the retry button.
            if (this.retryButton == null) {
                this.retryButton = this.retryPanel.findViewById(R.id.retry);
                this.retryButton.setOnClickListener(this.retryClickListener);
            }
        }
    }

    public final void hideSplash(SplashResult reason, int code, boolean reportResult) {
        this.responseCode = code;
        if (this.activity != null && this.requestedOrientation != null) {
            // noinspection WrongConstant
            this.activity.setRequestedOrientation(this.requestedOrientation.intValue());
        }
        // A code of -1 while the retry panel is visible sends no result, since showing the panel
        // already went through reportResult.
        if (!(code == -1 && isRetryPanelVisible())) {
            if (reportResult) {
                reportResult(reason);
            }
        }
        setVisibility(View.GONE);
        cancelHideTask();
        if (this.registered) {
            this.registered = false;
            NetworkMonitor account = AppServices.getAccount();
            // The lock is held while this view is removed from the monitor's listener list.
            synchronized (account.lock) {
                account.listeners.remove(this);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        int screenHeight = ConfigHolder.getScreenHeight();
        // Move the logo up on screens shorter than the standard height
        if (screenHeight < STANDARD_SCREEN_HEIGHT) {
            if (this.splashLogo == null) {
                this.splashLogo = findViewById(R.id.splash_logo);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.splashLogo.getLayoutParams();
            // Example: standard height 800, screen 700 and margin 150 give max(0, 150 - 100) = 50;
            // a screen 200 shorter gives 0.
            layoutParams.topMargin = Math.max(0, LOGO_MARGIN_TOP - (STANDARD_SCREEN_HEIGHT - screenHeight));
            this.splashLogo.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onPageUpdated(String url) {
    }

    @Override
    public final void onPageCommitted(String url) {
    }

    @Override
    public final void onPageFinished(String url) {
        if (MainActivity.getHomeUrl().equals(url)) {
            long delay = SystemClock.uptimeMillis() - this.startTime;
            SplashResult result;
            boolean isConnected = AppServices.getAccount().getState().isConnected2();
            // Checked in order: a stored response code gives FAILURE, no connection gives
            // FAILURE_NETWORK, a visible retry panel gives FAILURE_TIMEOUT, and anything else
            // gives SUCCESS.
            result = (this.responseCode != null) ? SplashResult.FAILURE :
                    (!isConnected) ? SplashResult.FAILURE_NETWORK :
                    isRetryPanelVisible() ? SplashResult.FAILURE_TIMEOUT : SplashResult.SUCCESS;
            NewsRequestsHolder tracker = AppServices.getTracker();
            int fallback = (this.responseCode != null) ? this.responseCode : fallbackCode;
            tracker.track(new LoadTimingEvent(13, result, delay, fallback));
            // Cleared so a later home page load does not carry this error.
            this.responseCode = null;
        }
    }

    @Override
    public final void onPageRedirected(String url, boolean flag) {
    }

    @Override
    public final void onPageReset() {
    }

    @Override
    public final void onPageStopped(String url, boolean flag) {
    }

    @Override
    public final void onPageStarted(String url, boolean flag) {
    }

    @Override
    public final void onResult(NetworkState newState) {
        boolean isConnected = newState.isConnected2();
        // Losing the connection shows the retry panel once. The pending hide task is cancelled
        // first so it cannot hide the splash while the panel is up.
        if (!isConnected) {
            if (!isRetryPanelVisible()) {
                cancelHideTask();
                updateFailureState(true, false);
            }
        } else if (this.retryButton != null && isRetryPanelVisible()) {
            // Regaining the connection while the panel is up triggers a retry through the button's
            // own click listener.
            this.retryButton.performClick();
        }
    }

    @Override
    public final void onPageError(int errorCode) {
        this.responseCode = errorCode;
        // The code is stored even when the panel is already visible, so the next failure result
        // carries it.
        if (!isRetryPanelVisible()) {
            cancelHideTask();
            updateFailureState(true, true);
        }
    }
}
