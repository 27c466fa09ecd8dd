package unnamed;

import android.animation.TimeInterpolator;

/** Drives the image viewer's fade-in: each step of the animation sets its alpha. */
public final class EnterInterpolator implements TimeInterpolator {
    public final ImageViewerFragment fragment;

    public EnterInterpolator(ImageViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public float getInterpolation(float input) {
        fragment.updateAlpha(input);
        return input;
    }
}
