/*
 * Wraps another TransformationMethod so that displayed text first goes through the optional
 * delegate. The result then goes through rw.a().f over its full length whenever rw.a().b() returns
 * 1. Layout-editor previews get the raw text, and focus changes are only forwarded to the
 * delegate.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class BidiTransformationMethod implements TransformationMethod {
    public final TransformationMethod delegate;

    public BidiTransformationMethod(TransformationMethod transformationMethod) {
        this.delegate = transformationMethod;
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // In edit mode the input is returned untouched, so neither the delegate nor the rw step
        // runs.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            charSequence = transformationMethod.getTransformation(charSequence, view);
        }

        // A null result from the delegate is returned as is, because length() cannot be taken on
        // it.
        if (charSequence != null && rw.a().b() == 1) {
            rw compat = rw.a();
            compat.getClass();
            return compat.f(0, charSequence.length(), charSequence);
        }
        return charSequence;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i2, Rect rect) {
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, z, i2, rect);
        }
    }
}
