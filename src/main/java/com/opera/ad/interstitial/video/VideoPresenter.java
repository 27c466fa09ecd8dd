/*
 * Takes a pending VAST interstitial and plays it in an AdContainerView. It adds a hidden close
 * button that allowClose reveals, either after SKIP_DELAY_MS or earlier when the controller's
 * refresh callback fires at the end of playback. destroy cancels the pending reveal. pause and
 * resume forward to the view's controller, if there is one.
 */
package com.opera.ad.interstitial.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.opera.ad.interstitial.AdActivity;
import com.opera.ad.interstitial.html.HtmlPresenter;
import com.opera.ad.player.VastAdView;
import com.opera.ad.util.IconType;
import com.opera.ad.view.AdContainerView;

/**
 * Plays the pending VAST interstitial full screen. The close button (and back) works once the
 * video ends, or after SKIP_DELAY_MS.
 */
public final class VideoPresenter extends AdActivity.Presenter {
    /**
     * With this 5000 ms delay, the close button appears no later than five seconds after start,
     * even if the video keeps playing.
     */
    public static final long SKIP_DELAY_MS = 5000;

    public VideoInterstitialAd ad;
    public AdContainerView adView;
    public ImageButton closeButton;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper, either delayed or directly from the refresh callback. Running it
     * twice only sets the same state again.
     */
    public final Runnable allowClose = new Runnable() {
        @Override
        public void run() {
            closeable = true;
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    };

    public VideoPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void start() {
        // A video ad with no controller is treated like no ad: the activity may close and finishes
        // at once.
        if (!(AdActivity.pendingAd instanceof VideoInterstitialAd)
                || ((VideoInterstitialAd) AdActivity.pendingAd).controller == null) {
            closeable = true;
            activity.finish();
            return;
        }
        ad = (VideoInterstitialAd) AdActivity.pendingAd;
        // Cleared so the same ad cannot be started again.
        AdActivity.pendingAd = null;
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        adView = new AdContainerView(activity, ad.controller);
        root.addView(adView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        closeButton = new ImageButton(activity);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButton.setImageDrawable(IconType.CLOSE.getDrawable(activity));
        // INVISIBLE keeps the button in the layout but out of sight, and Android sends no touches
        // to an invisible view, so it cannot be pressed early.
        closeButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        // Reuses the HTML presenter's size and position, 40 dp in the top end corner.
        root.addView(closeButton, HtmlPresenter.closeButtonParams(activity));
        activity.setContentView(root);
        // Told at the end of playback, with the end card.
        ad.controller.callbacks.add(new VastAdView.Refreshable() {
            @Override
            public void onRefresh() {
                // Cancels the delayed run so the close button is not revealed a second time later.
                handler.removeCallbacks(allowClose);
                allowClose.run();
            }
        });
        // Posted after the callback is registered and before loading, so the delay is counted from
        // start.
        handler.postDelayed(allowClose, SKIP_DELAY_MS);
        adView.loadAd();
    }

    @Override
    public void destroy() {
        // A pending reveal must not run after the view is gone.
        handler.removeCallbacks(allowClose);
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void pause() {
        // The container may exist before its controller, so both are checked.
        if (adView != null && adView.adController != null) {
            adView.adController.pause();
        }
    }

    @Override
    public void resume() {
        if (adView != null && adView.adController != null) {
            adView.adController.restore();
        }
    }
}
