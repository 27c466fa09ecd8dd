/*
 * A full-area shade view that dims what lies beneath it while at least one requester asks for it.
 * Each requester becomes a DimEntry in a queue, and the shown alpha is the largest entry alpha.
 * That alpha is applied at once or through a ValueAnimator. Each alpha change repaints the
 * background, updates the listener's AlphaState and recomputes the combined status bar colour. The
 * first entry makes the view visible and clickable and adds it to the activity's DimmerRegistry.
 * hideIfIdle undoes this once the queue is empty. A click is passed to the newest requester.
 */
package com.opera.app.newslite;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedList;

import unnamed.AdStringUtils;
import unnamed.AlphaListener;
import unnamed.AlphaState;
import unnamed.AnimatorCallback;
import unnamed.ColorUtils;
import unnamed.DimEntry;
import unnamed.DimRequester;
import unnamed.DimmerRegistry;
import unnamed.NewsArticleFragment;
import unnamed.ObserverIterator;
import unnamed.StatusBarStyler;

public class Dimmer extends View implements View.OnClickListener {

    /**
     * Current shade alpha, 0 to 255; it starts at 0, so the view is clear until a requester
     * arrives.
     */
    public int alpha;
    public final ColorDrawable background;
    public ValueAnimator alphaAnimator;
    /**
     * Alpha the running animator is heading for; it is only compared while alphaAnimator is
     * non-null.
     */
    public int targetAlpha;
    public final int defaultAlpha;
    public final LinkedList entries = new LinkedList<>();

    public AlphaListener alphaListener;

    public Dimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        int argb =
                ColorUtils.resolve(getContext(), R.color.menu_bg_shade);
        this.defaultAlpha = Color.alpha(argb);
        // The drawable gets the shade colour at full opacity, so setAlpha alone controls how dark
        // it looks; the colour's own alpha is kept in defaultAlpha.
        background =
                new ColorDrawable(Color.argb(
                        255, Color.red(argb), Color.green(argb), Color.blue(argb)));
        background.setAlpha(alpha);
        setBackground(background);
    }

    public void setAlphaListener(AlphaListener listener) {
        alphaListener = listener;
    }

    public int getDefaultAlpha() {
        return defaultAlpha;
    }

    public final void addRequester(DimRequester requester) {
        // Setup runs only for the first entry and only while no animation is running; otherwise
        // the earlier setup is left in place.
        if (entries.isEmpty() && alphaAnimator == null) {
            setVisibility(VISIBLE);
            DimmerRegistry registry = ((MainActivity) getContext()).dimmerRegistry;
            boolean wasEmpty = registry.dimmers.isEmpty();
            // Listeners hear true only when this dimmer makes the registry non-empty; if the
            // dimmer was already present, add returns false and nothing is sent.
            if (registry.dimmers.add(this) && wasEmpty) {
                ObserverIterator iterator = (ObserverIterator) registry.listeners.iterator();
                while (iterator.hasNext()) {
                    ((DimmerRegistry.Listener) iterator.next()).onDimmedChanged(true);
                }
            }
            setClickable(true);
        }
        entries.addLast(new DimEntry(requester));
        // Adding always applies the new maximum at once; e.g. entries with alphas 80 and 120 give
        // 120.
        animateTo(getTargetAlpha(), 0);
    }

    /**
     * Returns 0 for an empty queue, which is what fades the view out when the last requester
     * leaves.
     */
    private int getTargetAlpha() {
        int alpha = 0;
        Iterator<DimEntry> iterator = entries.iterator();
        while (true) {
            if (iterator.hasNext()) {
                alpha = Math.max(alpha, iterator.next().alpha);
            } else {
                break;
            }
        }
        return alpha;
    }

    /**
     * Only the first entry of this requester is removed, and its duration times the change; an
     * unknown requester removes nothing, and with duration 0 the alpha is reapplied at once.
     */
    public final void removeRequester(DimRequester requester) {
        int duration = 0;
        Iterator<DimEntry> iterator = entries.iterator();
        while (true) {
            if (iterator.hasNext()) {
                DimEntry entry = iterator.next();
                if (entry.requester == requester) {
                    iterator.remove();
                    duration = entry.duration;
                    break;
                }
            } else {
                break;
            }

        }
        animateTo(getTargetAlpha(), duration);
    }

    private void setAlpha(int alpha) {
        this.alpha = alpha;
        background.setAlpha(alpha);
        invalidate();
        if (alphaListener != null) {
            AlphaListener listener = alphaListener;
            ((AlphaState) listener).alpha = this.alpha / 255f;
            Iterator<AlphaState> it = StatusBarStyler.alphas.iterator();
            float result = 0f;
            while (it.hasNext()) {
                // The alphas of all status bar layers are composited, each covering its share of
                // what is still uncovered; e.g. 0.5 and 0.5 give 0.5 + 0.5 × 0.5 = 0.75.
                result += (1.0f - result) * it.next().alpha;
            }
            StatusBarStyler.combinedAlpha = result;
            // The combined alpha darkens the bar's base colour, not the bar as it is now (which
            // an earlier call may have darkened already).
            StatusBarStyler.setStatusBarColor(
                    AdStringUtils.blendColor(
                            StatusBarStyler.combinedAlpha, StatusBarStyler.defaultColor, Color.BLACK));
        }
    }

    public final void hideIfIdle() {
        if (entries.isEmpty()) {
            setClickable(false);
            setVisibility(INVISIBLE);
            DimmerRegistry registry = ((MainActivity) getContext()).dimmerRegistry;
            if (registry.dimmers.remove(this) && registry.dimmers.isEmpty()) {
                ObserverIterator iterator = (ObserverIterator) registry.listeners.iterator();
                while (iterator.hasNext()) {
                    ((DimmerRegistry.Listener) iterator.next()).onDimmedChanged(false);
                }
            }
        }
    }

    public final void animateTo(int targetAlpha, int duration) {
        // Nothing changes if the alpha is already at the target or already animating to it, but
        // the hide check still runs so an emptied queue hides the view.
        if ((alphaAnimator == null && targetAlpha == this.alpha) ||
                (alphaAnimator != null && targetAlpha == this.targetAlpha)) {
            hideIfIdle();
            return;
        }
        // A new target cancels the running animation, and the next change starts from the current
        // partial alpha.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        // Duration 0 sets the alpha at once and may hide the view; otherwise the animator calls
        // setAlpha on each frame from the current alpha to the target.
        if (duration == 0) {
            setAlpha(targetAlpha);
            hideIfIdle();
        } else {
            this.targetAlpha = targetAlpha;
            alphaAnimator = ValueAnimator.ofInt(this.alpha, targetAlpha);
            alphaAnimator.addListener(new AnimatorCallback(3, this));
            alphaAnimator.addUpdateListener(a -> setAlpha((int) a.getAnimatedValue()));
            alphaAnimator.setDuration(duration);
            alphaAnimator.start();
        }
    }

    @Override
    public final void onClick(View view) {
        // Only the newest entry's requester opens its pending target; with no entries the click is
        // ignored.
        if (!entries.isEmpty()) {
            ((NewsArticleFragment) ((DimEntry) entries.getLast()).requester).openPendingTarget();
        }
    }
}
