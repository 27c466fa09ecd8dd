/*
 * Turns an image load into a yes-or-no result, passing true to the sink when a bitmap arrives and
 * false when the load fails.
 */
package com.opera.ad.util;

import android.graphics.Bitmap;

class CallbackAdapter extends ImageLoader.BitmapCallback {

  public final Sink sink;

  public CallbackAdapter() {
    this.sink = Sink.DEFAULT;
  }

  @Override
  public final void onBitmapLoaded(Bitmap bitmap) {
    Boolean loaded = bitmap != null;
    sink.accept(loaded);
  }
}
