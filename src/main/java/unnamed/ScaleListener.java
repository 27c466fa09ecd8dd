/*
 * Forwards pinch-zoom gestures to a ScalableView: a gesture starts only when the view has scaling
 * enabled and not locked, and each step passes the detector's factor and focus point to
 * ScalableView.applyScale.
 */
package unnamed;

import android.view.ScaleGestureDetector;

public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    public final ScalableView scaleTarget;

    public ScaleListener(ScalableView target) {
        scaleTarget = target;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        ScalableView target = scaleTarget;
        // scaleEnabled is checked again on every step, so turning it off mid-gesture stops further
        // scaling.
        if (!target.scaleEnabled) {
            return false;
        }

        float scaleFactor = detector.getScaleFactor();
        // A NaN or infinite factor is ignored and reports false, so it never reaches applyScale.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }

        ScalableView.applyScale(target,
              scaleFactor,
              detector.getFocusX(),
              detector.getFocusY(),
              0);
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        ScalableView target = scaleTarget;
        if (!target.scaleEnabled) {
            return false;
        }
        if (target.scaleLocked) {
            return false;
        }
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }

}
