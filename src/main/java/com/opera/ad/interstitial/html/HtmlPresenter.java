/*
 * Takes the ad that AdActivity handed over in pendingAd and clears the slot, so each ad is shown
 * once. It places the ad's view full screen on black with a 40 dp close button in the top end
 * corner. destroy, pause and resume forward to that ad's presenter, and do nothing when start
 * bailed out, because adPresenter then stays null.
 */
package com.opera.ad.interstitial.html;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.opera.ad.interstitial.AdActivity;
import com.opera.ad.util.IconType;
import com.opera.ad.util.ViewUtils;
import com.opera.ad.view.ContainerAdView;
import com.opera.ad.webview.AdPresenter;

/**
 * Shows the pending HTML interstitial's web view full screen with a close button; back closes it
 * too.
 */
public final class HtmlPresenter extends AdActivity.Presenter {
    public AdPresenter adPresenter;

    public HtmlPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void start() {
        // If no HTML interstitial is pending, the activity is allowed to close and then finishes
        // straight away.
        if (!(AdActivity.pendingAd instanceof HtmlInterstitialAd)) {
            closeable = true;
            activity.finish();
            return;
        }
        adPresenter = ((HtmlInterstitialAd) AdActivity.pendingAd).presenter;
        // Clearing the slot stops a later start from reusing the same ad.
        AdActivity.pendingAd = null;
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ContainerAdView adView = adPresenter.getOrCreateView(activity);
        // The view may already have a parent, and Android refuses to add a view that has one, so
        // it is detached first.
        ViewUtils.removeFromParent(adView);
        root.addView(adView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the ad view, so it is drawn on top of it.
        root.addView(closeButton(activity), closeButtonParams(activity));
        activity.setContentView(root);
        // Set only once the view is in place.
        closeable = true;
        adPresenter.notifyExpand();
    }

    static ImageButton closeButton(final Activity activity) {
        ImageButton close = new ImageButton(activity);
        close.setBackgroundColor(Color.TRANSPARENT);
        close.setScaleType(ImageView.ScaleType.FIT_CENTER);
        close.setImageDrawable(IconType.CLOSE.getDrawable(activity));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        return close;
    }

    public static FrameLayout.LayoutParams closeButtonParams(Activity activity) {
        // Converts 40 dp to pixels and truncates. At density 2.75 this gives 110 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                activity.getResources().getDisplayMetrics());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        // END puts the button at the right in left-to-right layouts and at the left in
        // right-to-left ones.
        params.gravity = Gravity.TOP | Gravity.END;
        return params;
    }

    @Override
    public void destroy() {
        // The page hears collapse before its presenter is destroyed. Nulling the field makes a
        // second destroy do nothing.
        if (adPresenter != null) {
            adPresenter.notifyCollapse();
            adPresenter.destroy();
            adPresenter = null;
        }
    }

    @Override
    public void pause() {
        if (adPresenter != null) {
            adPresenter.controller.pause();
        }
    }

    @Override
    public void resume() {
        if (adPresenter != null) {
            adPresenter.controller.resume();
        }
    }
}
