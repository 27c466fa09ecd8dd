/*
 * Sizes itself from the screen width and runs an endless diagonal shimmer across its flicker
 * child. onFinishInflate finds the child, updateSize runs on attach and on every configuration
 * change, and startFlickerAnimation builds the animator once the view is laid out with a real
 * width. Attach and detach then start and cancel that same animator, so a view that is removed and
 * re-added shimmers again without a new animator being built.
 */
package com.opera.app.browser.webview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.opera.app.newslite.R;

import unnamed.ColorResolver;
import unnamed.ConfigHolder;
import unnamed.ViewStates;

/**
 * A view to be shown on top of WebView when it's loading.
 */
public class LoadingView extends FrameLayout {

    /**
     * Found by id in onFinishInflate; if the layout has no such child it stays null and
     * startFlickerAnimation does nothing.
     */
    public View flickerView;
    /**
     * Built at most once, because startFlickerAnimation requires it to be null; until then attach
     * and detach skip it.
     */
    public ObjectAnimator flickerAnimator;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        flickerView = findViewById(R.id.flicker);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSize();
        if (flickerAnimator != null) {
            flickerAnimator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (flickerAnimator != null) {
            flickerAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSize();
    }

    public final void startFlickerAnimation() {
        // A nonzero width is required because the slide distance is half the width, so at width 0
        // the shimmer would not move.
        if (flickerView != null && getWidth() > 0 && flickerAnimator == null && ViewStates.isLaidOut(this)) {
            int whiteGradientColor = ColorResolver.getColor(getContext(), R.color.white_80);
            int transparentGradientColor = ColorResolver.getColor(getContext(), R.color.white_00);

            // Five stops alternate the two resolved colours, giving two light bands that run from
            // bottom-left to top-right.
            GradientDrawable shader =
                    new GradientDrawable(
                            GradientDrawable.Orientation.BL_TR,
                            new int[] {
                                    transparentGradientColor,
                                    whiteGradientColor,
                                    transparentGradientColor,
                                    whiteGradientColor,
                                    transparentGradientColor});
            flickerView.setBackground(shader);

            // Slides from 0 to half the view's width, for example 0 to 300 px for a 600 px wide
            // view, then jumps back and repeats every 1200 ms at a constant pace.
            flickerAnimator =
                    ObjectAnimator.ofFloat(flickerView, "translationX", 0, getWidth() / 2f);
            flickerAnimator.setDuration(1200);
            flickerAnimator.setInterpolator(new LinearInterpolator());
            flickerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            flickerAnimator.start();
        }
    }

    public final void updateSize() {
        float aspectRatio = 7.3f;

        ConfigHolder.update();
        // For a screen 1080 px wide this gives 1080 / 2.14 = 504.67, truncated to 504, and the
        // next line gives a height of 504 / 7.3 = 69.04, truncated to 69.
        int width = (int) (ConfigHolder.screen.getWidth() / 2.14f);
        int height = (int) (width / aspectRatio);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // A view without a parent has no layout params yet, so its size is applied on a later
        // attach or configuration change.
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
    }
}
