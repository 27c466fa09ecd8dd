package com.opera.ad.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Decodes images sampled down to about the requested size. options and tempStorage are shared and
 * may only be used while holding lock.
 */
public final class BitmapDecoder {

  public static final ReentrantLock lock = new ReentrantLock();
  public static final BitmapFactory.Options options = new BitmapFactory.Options();
  public static final byte[] tempStorage = new byte[16 * 1024];

  private BitmapDecoder() {
  }

  /**
   * The largest power of two that keeps both sides at or above the requested ones.
   */
  static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
    int sample = 1;
    if (reqWidth <= 0 || reqHeight <= 0) {
      return sample;
    }
    while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
      sample *= 2;
    }
    return sample;
  }

  public static Bitmap decodeFileDescriptor(FileDescriptor fd, int reqWidth, int reqHeight) {
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inJustDecodeBounds = true;
    BitmapFactory.decodeFileDescriptor(fd, null, opts);
    opts.inJustDecodeBounds = false;
    opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, reqWidth, reqHeight);
    return BitmapFactory.decodeFileDescriptor(fd, null, opts);
  }

  public static Bitmap decodeBytes(byte[] data, int reqWidth, int reqHeight, BitmapFactory.Options opts) {
    if (data == null) {
      return null;
    }
    Bitmap.Config config = opts.inPreferredConfig;
    opts.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    opts.inJustDecodeBounds = false;
    opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, reqWidth, reqHeight);
    opts.inPreferredConfig = config;
    return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
  }

  /**
   * Scales the bitmap to cover reqWidth x reqHeight and cuts the middle of it.
   */
  public static Bitmap cropCenter(Bitmap source, int reqWidth, int reqHeight) {
    int width = source.getWidth();
    int height = source.getHeight();
    if (reqWidth <= 0 || reqHeight <= 0 || (width == reqWidth && height == reqHeight)) {
      return source;
    }
    float scale = Math.max((float) reqWidth / width, (float) reqHeight / height);
    int cropWidth = Math.min(width, Math.round(reqWidth / scale));
    int cropHeight = Math.min(height, Math.round(reqHeight / scale));
    Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
        cropWidth, cropHeight);
    return Bitmap.createScaledBitmap(cropped, reqWidth, reqHeight, true);
  }
}
