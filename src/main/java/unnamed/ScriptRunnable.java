package unnamed;

import com.opera.ad.omid.ScriptContent;
import com.opera.ad.request.callback.Callback;
import com.opera.ad.request.worker.UrlLoader;

/**
 * Hands a downloaded OM JS script and its Last-Modified time to the UrlLoader's callback (a
 * ScriptDownloadCallback) on the main thread, and removes the loader's timeout.
 */
public final class ScriptRunnable implements Runnable {
  public final UrlLoader owner;
  public final String content;
  public final long lastModified;

  public ScriptRunnable(UrlLoader owner, String content, long lastModified) {
    this.owner = owner;
    this.content = content;
    this.lastModified = lastModified;
  }

  @Override
  public void run() {
    Callback callback = owner.callback;
    if (callback != null) {
      callback.onSuccess(new ScriptContent(content, lastModified));
      owner.handler.removeCallbacks(owner.timeoutTask);
    }
  }
}
