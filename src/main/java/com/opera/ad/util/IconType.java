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
    },
    /** A dark, half-transparent fill: the in-app browser's bar. */
    BACKGROUND {
        @Override
        void draw(Canvas canvas, Paint paint) {
            canvas.drawColor(0xB0202020);
        }
    },
    CLOSE {
        @Override
        void draw(Canvas canvas, Paint paint) {
            canvas.drawLine(12, 12, 36, 36, paint);
            canvas.drawLine(36, 12, 12, 36, paint);
        }
    },
    LEFT_ARROW {
        @Override
        void draw(Canvas canvas, Paint paint) {
            drawChevron(canvas, paint, -1);
        }
    },
    RIGHT_ARROW {
        @Override
        void draw(Canvas canvas, Paint paint) {
            drawChevron(canvas, paint, 1);
        }
    },
    /** LEFT_ARROW, dimmed: there is no page to go back to. */
    UNLEFT_ARROW {
        @Override
        void draw(Canvas canvas, Paint paint) {
            paint.setAlpha(0x60);
            drawChevron(canvas, paint, -1);
        }
    },
    /** RIGHT_ARROW, dimmed: there is no page to go forward to. */
    UNRIGHT_ARROW {
        @Override
        void draw(Canvas canvas, Paint paint) {
            paint.setAlpha(0x60);
            drawChevron(canvas, paint, 1);
        }
    },
    REFRESH {
        @Override
        void draw(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(new RectF(12, 12, 36, 36), -60, 300, false, paint);
            canvas.drawLine(30, 8, 34, 15, paint);
            canvas.drawLine(34, 15, 26, 17, paint);
        }
    },
    VIDEO_PAUSE {
        @Override
        void draw(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(14, 12, 21, 36, paint);
            canvas.drawRect(27, 12, 34, 36, paint);
        }
    },
    /** A play triangle in a ring, over a transparent background. */
    VIDEO_PLAY_TRANSPARENT {
        @Override
        void draw(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(24, 24, 20, paint);
            Path triangle = new Path();
            triangle.moveTo(19, 14);
            triangle.lineTo(34, 24);
            triangle.lineTo(19, 34);
            triangle.close();
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(triangle, paint);
        }
    },
    FULL_SCREEN {
        @Override
        void draw(Canvas canvas, Paint paint) {
            float[] corners = {10, 18, 10, 10, 18, 10, 30, 10, 38, 10, 38, 18,
                38, 30, 38, 38, 30, 38, 18, 38, 10, 38, 10, 30};
            for (int i = 0; i < corners.length; i += 6) {
                canvas.drawLine(corners[i], corners[i + 1], corners[i + 2], corners[i + 3], paint);
                canvas.drawLine(corners[i + 2], corners[i + 3], corners[i + 4], corners[i + 5], paint);
            }
        }
    },
    /** A grey picture frame with a hill: shown where an image failed to load. */
    IMAGE_PLACEHOLDER {
        @Override
        void draw(Canvas canvas, Paint paint) {
            paint.setColor(Color.LTGRAY);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(6, 10, 42, 38, paint);
            Path hill = new Path();
            hill.moveTo(8, 36);
            hill.lineTo(20, 22);
            hill.lineTo(28, 30);
            hill.lineTo(32, 26);
            hill.lineTo(40, 36);
            hill.close();
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(hill, paint);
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

    /** The icon's bitmap, shared by every caller. */
    public Bitmap getBitmap() {
        return bitmap();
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

    /** A chevron pointing left (direction -1) or right (1). */
    static void drawChevron(Canvas canvas, Paint paint, int direction) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(24 - 6 * direction, 12, 24 + 6 * direction, 24, paint);
        canvas.drawLine(24 + 6 * direction, 24, 24 - 6 * direction, 36, paint);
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
