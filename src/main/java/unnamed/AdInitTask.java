package unnamed;

import com.opera.ad.util.ImageLoader;

/**
 * Kind 1: ImageLoader's drain, posted to the main thread; starts queued image downloads.
 */
public final class AdInitTask implements Runnable {
  public final int kind;

  public AdInitTask(int kind) {
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 1) {
      ImageLoader.drainScheduled = false;
      ImageLoader.drainQueue();
    }
  }
}
