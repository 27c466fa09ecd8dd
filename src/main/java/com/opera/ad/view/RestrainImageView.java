package com.opera.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.opera.ad.R;

/**
 * An image view that is able to restrain its height to a ratio of its width.
 */

public class RestrainImageView extends ImageView {
    public float aspectRatio = -1f;

    public RestrainImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RestrainImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, -1);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RestrainImageView);
        aspectRatio = a.getFloat(0, aspectRatio);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any negative ratio, including the default of -1, falls back to normal ImageView
        // measuring.
        if (aspectRatio < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Refer to width measure spec, set the height to the width divided by aspectRatio.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // The height is truncated toward zero. For example, a width of 300 with a ratio of 1.5
            // gives a height of 200.
            int height = (int) (width / aspectRatio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
