package unnamed;

import com.opera.ad.fetch.LoadRequest;
import com.opera.ad.request.callback.Callback;
import com.opera.ad.request.worker.UrlLoader;

/**
 * Reports an HTTP status that ends a load, on the main thread. Kind 1: an image fetch (owner is the
 * LoadRequest) gets onStatus(status). Kind 2: a UrlLoader out of redirects fails its callback with
 * "redirect-<status>" and removes its timeout.
 */
public final class StatusRunnable implements Runnable {
  public final Object owner;
  public final int status;
  public final int kind;

  public StatusRunnable(Object owner, int status, int kind) {
    this.owner = owner;
    this.status = status;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 1) {
      ((LoadRequest) owner).listener.onStatus(status);
      return;
    }
    UrlLoader loader = (UrlLoader) owner;
    Callback callback = loader.callback;
    if (callback != null) {
      callback.onFailure("redirect-" + status);
      loader.handler.removeCallbacks(loader.timeoutTask);
    }
  }
}
