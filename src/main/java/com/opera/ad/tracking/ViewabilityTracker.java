package com.opera.ad.tracking;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Polls the on-screen part of tracked views on the main thread. A view is in sight while at least
 * the listener's minimum percentage (and minimum pixels) of it shows; once in sight for the
 * minimum time, and not impressed yet, the listener gets onImpression, markImpressed and
 * onTrackingStopped. Leaving sight after having been in sight calls onTrackingPaused. A view may
 * have several listeners.
 */
public class ViewabilityTracker {
  static final long POLL_MS = 100;

  public final Context context;
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final List<Entry> entries = new ArrayList<>();
  public boolean scheduled;

  public final Runnable poll = new Runnable() {
    @Override
    public void run() {
      scheduled = false;
      check();
    }
  };

  public ViewabilityTracker(Context context) {
    this.context = context;
  }

  public static final class Entry {
    public final View view;
    public final ImpressionListener listener;
    // Uptime when the view came in sight; -1 while out of sight.
    public long visibleSince = -1;
    public boolean reported;

    Entry(View view, ImpressionListener listener) {
      this.view = view;
      this.listener = listener;
    }
  }

  /** Starting again with the same view and listener starts over. */
  public void startTracking(View view, ImpressionListener listener) {
    if (view == null || listener == null) {
      return;
    }
    for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
      Entry entry = it.next();
      if (entry.view == view && entry.listener == listener) {
        it.remove();
      }
    }
    entries.add(new Entry(view, listener));
    listener.onTrackingStarted();
    schedule();
  }

  /** Ends tracking of the view for all its listeners. */
  public void stopTracking(View view) {
    for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
      if (it.next().view == view) {
        it.remove();
      }
    }
  }

  public void clear() {
    entries.clear();
    handler.removeCallbacks(poll);
    scheduled = false;
  }

  void schedule() {
    if (!scheduled && !entries.isEmpty()) {
      scheduled = true;
      handler.postDelayed(poll, POLL_MS);
    }
  }

  void check() {
    long now = SystemClock.uptimeMillis();
    for (Entry entry : new ArrayList<>(entries)) {
      // A listener called earlier in this pass may have ended this entry.
      if (!entries.contains(entry)) {
        continue;
      }
      View view = entry.view;
      ImpressionListener listener = entry.listener;
      if (!isInSight(view, listener)) {
        if (entry.visibleSince >= 0) {
          entry.visibleSince = -1;
          entry.reported = false;
          listener.onTrackingPaused();
        }
        continue;
      }
      if (entry.visibleSince < 0) {
        entry.visibleSince = now;
      }
      if (!entry.reported && !listener.isImpressed()
          && now - entry.visibleSince >= listener.getImpressionMinTimeViewed()) {
        entry.reported = true;
        listener.onImpression(view);
        listener.markImpressed();
        listener.onTrackingStopped();
      }
    }
    schedule();
  }

  /** Share of the view on screen, in percent, and pixel count against the listener's minimums. */
  public static boolean isInSight(View view, ImpressionListener listener) {
    if (view.getWindowToken() == null || !view.isShown() || view.getWidth() <= 0
        || view.getHeight() <= 0) {
      return false;
    }
    Rect rect = new Rect();
    if (!view.getGlobalVisibleRect(rect)) {
      return false;
    }
    long visiblePx = (long) rect.width() * rect.height();
    long totalPx = (long) view.getWidth() * view.getHeight();
    int percent = (int) (100 * visiblePx / totalPx);
    Integer minPx = listener.getImpressionMinVisiblePx();
    if (minPx != null && visiblePx < minPx) {
      return false;
    }
    return visiblePx > 0 && percent >= listener.getImpressionMinPercentageViewed();
  }
}
