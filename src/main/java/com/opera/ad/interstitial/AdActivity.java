/*
 * Hosts a full-screen interstitial by choosing a presenter from the launching intent and
 * forwarding lifecycle events to it. onCreate reads the AdType name stored under TYPE_EXTRA,
 * builds a VideoPresenter for VAST_VIDEO or an HtmlPresenter for DISPLAY_HTML, and starts it.
 * Pause, resume and destroy are then passed on whenever a presenter exists. The presenter's
 * closeable flag decides whether the back button may leave the activity.
 */
package com.opera.ad.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.opera.ad.interstitial.html.HtmlPresenter;
import com.opera.ad.interstitial.video.VideoPresenter;

import unnamed.BaseActivity;

public final class AdActivity extends BaseActivity {

    /**
     * The extra key is the fully qualified AdType class name, and its value must be the name of an
     * enum constant, such as VAST_VIDEO.
     */
    public static final String TYPE_EXTRA = AdType.class.getName();

    public Presenter presenter;

    /** The ad that InterstitialAd.show hands to the next presenter. */
    public static InterstitialAd pendingAd;

    public enum AdType {
        VAST_VIDEO,
        DISPLAY_HTML
    }

    public static abstract class Presenter {

        public final Activity activity;
        /**
         * Starts false, so back presses are swallowed until the presenter sets it.
         */
        public boolean closeable;

        public Presenter(Activity activity) {
            this.activity = activity;
        }

        public abstract void start();

        public abstract void destroy();

        public abstract void pause();

        public abstract void resume();

    }

    public interface AdActivityListener {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Without the extra no presenter is created, and the pause, resume, destroy and back
        // handlers skip their presenter calls.
        if (intent != null && intent.hasExtra(TYPE_EXTRA)) {
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // if the extra holds no string.
            AdType type = AdType.valueOf(intent.getStringExtra(TYPE_EXTRA));
            switch (type) {
                case VAST_VIDEO: {
                    presenter = new VideoPresenter(this);
                    break;
                }
                case DISPLAY_HTML: {
                    presenter = new HtmlPresenter(this);
                    break;
                }
            }
            presenter.start();
        }
    }

    @Override
    public final void onDestroy() {
        if (presenter != null)
            presenter.destroy();

        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // With no presenter, the back press is handled normally.
        if (presenter != null && !presenter.closeable) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.resume();
    }

    @Override
    public final void startActivity(Intent intent) {
        // Launch requests made while the activity is finishing are dropped without notice.
        if (!isFinishing())
            super.startActivity(intent);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the system UI visibility flags each time the window regains focus.
        if (hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }
}
