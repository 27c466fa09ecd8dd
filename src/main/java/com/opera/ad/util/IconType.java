package com.opera.ad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

/**
 * The SDK's built-in icons, drawn in code in white on a transparent square so that they need no
 * resources of the host app.
 */
public enum IconType {
    /** A speaker with a cross: the sound is off. */
    MUTE {
        @Override
        void draw(Canvas canvas, Paint paint) {
            drawSpeaker(canvas, paint);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(30, 18, 42, 30, paint);
            canvas.drawLine(42, 18, 30, 30, paint);
        }
    },
    /** A speaker with sound waves: the sound is on. */
    VOLUME {
        @Override
        void draw(Canvas canvas, Paint paint) {
            drawSpeaker(canvas, paint);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(new RectF(20, 16, 36, 32), -50, 100, false, paint);
            canvas.drawArc(new RectF(16, 8, 44, 40), -50, 100, false, paint);
        }
    };

    /** Icons are SIZE x SIZE pixels; the drawable scales them to the view. */
    static final int SIZE = 48;

    private Bitmap bitmap;

    abstract void draw(Canvas canvas, Paint paint);

    /**
     * A new drawable of this icon for the context's resources; drawables of one icon share its
     * bitmap.
     */
    public BitmapDrawable getDrawable(Context context) {
        return new BitmapDrawable(context.getResources(), bitmap());
    }

    private synchronized Bitmap bitmap() {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(4);
            paint.setStrokeCap(Paint.Cap.ROUND);
            draw(new Canvas(bitmap), paint);
        }
        return bitmap;
    }

    static void drawSpeaker(Canvas canvas, Paint paint) {
        Path speaker = new Path();
        speaker.moveTo(6, 18);
        speaker.lineTo(14, 18);
        speaker.lineTo(24, 8);
        speaker.lineTo(24, 40);
        speaker.lineTo(14, 30);
        speaker.lineTo(6, 30);
        speaker.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(speaker, paint);
    }
}
