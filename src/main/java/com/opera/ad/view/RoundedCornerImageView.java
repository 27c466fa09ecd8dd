/*
 * Image view that draws its drawable clipped to a circle or a rounded rectangle through a
 * BitmapShader, and draws normally when neither is set. The circle flag forces a 1:1 aspect ratio
 * through the parent's measuring, and onMeasure stores half the measured width as the radius used
 * for scaling and for the circle. Non-bitmap drawables are first rendered into a cached bitmap,
 * and the shader is rebuilt only when the source bitmap changes.
 */
package com.opera.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.opera.ad.R;

public class RoundedCornerImageView extends RestrainImageView {
    public final Matrix shaderMatrix = new Matrix();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final boolean circle;
    public float cornerRadius;
    public int radius;
    public Bitmap cachedBitmap;
    public BitmapShader shader;
    public Bitmap shaderBitmap;
    public RectF rectF;

    public RoundedCornerImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView);
        // Attribute index 1 is the circle flag and index 0 the corner radius. The default of -1,
        // like any value at or below 0, means no rounding.
        circle = a.getBoolean(1, false);
        cornerRadius = a.getFloat(0, -1f);
        a.recycle();

        if (circle) { // Force the aspect ratio to 1:1
            aspectRatio = 1;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!circle && cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }

        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }

        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Uses the intrinsic size when it is known and otherwise the view size, never below 1
            // px, so createBitmap gets valid dimensions.
            int width = drawable.getIntrinsicWidth() > 0
                    ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
            int height = drawable.getIntrinsicHeight() > 0
                    ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);

            // Non-bitmap drawables are rendered into one cached bitmap. It is reused while the
            // rendered size stays the same and recycled when the size changes.
            if (cachedBitmap != null && (cachedBitmap.getWidth() != width ||
                    cachedBitmap.getHeight() != height)) {
                cachedBitmap.recycle();
                cachedBitmap = null;
            }

            if (cachedBitmap == null) {
                cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            }

            if (cachedBitmap != null) {
                Canvas cacheCanvas = new Canvas(cachedBitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(cacheCanvas);
                bitmap = cachedBitmap;
            }
        }

        if (null == bitmap) {
            return;
        }

        // Scale the source bitmap to desired scales with Canvas.drawCircle(radius, paint).
        int bitmapSize = Math.max(Math.min(bitmap.getWidth(), bitmap.getHeight()), 1);
        // The shorter bitmap side is scaled to the diameter and the image is centered. For
        // example, radius 100 and a 400x300 bitmap give scale 200/300 ≈ 0.667, a 267x200 image,
        // and an x offset of (200 - 267) / 2 ≈ -33.
        float scale = (float) radius * 2 / bitmapSize;

        Matrix matrix = shaderMatrix;
        matrix.setScale(scale, scale);
        matrix.postTranslate((getMeasuredWidth() - bitmap.getWidth() * scale) / 2f,
                (getMeasuredHeight() - bitmap.getHeight() * scale) / 2f);

        // A shader is tied to one bitmap, so a new source forces a rebuild, while its matrix is
        // reset on every draw.
        if (shader != null && shaderBitmap != bitmap) {
            shader = null;
            shaderBitmap = null;
        }

        if (null == shader) {
            shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.REPEAT);
            shaderBitmap = bitmap;
        }

        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        if (circle) {
            // The circle is centered at (radius, radius), which touches the left and top edges of
            // the view.
            canvas.drawCircle(radius, radius, radius, paint);
        } else {
            if (rectF == null) {
                rectF = new RectF();
            }
            // A rounded rectangle covers the whole view, with both corner radii equal to
            // cornerRadius.
            rectF.set(0f, 0f, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The radius follows the latest measured width; for example, 200 px wide gives a radius of
        // 100.
        radius = getMeasuredWidth() / 2;
    }
}
