/*
 * Posts window events to a WebViewHost, chosen by kind. Kind 0 reports focus and kind 1 reports
 * visibility. The other kinds, including 2 from the single-argument constructor, refresh the host
 * and repost themselves every 250 ms until markPending sets flag.
 */
package unnamed;

public final class WindowEventTask implements Runnable {
  public boolean flag;
  public final WebViewHost host;
  public final int kind;

  public WindowEventTask(WebViewHost host) {
    this.kind = 2;
    this.flag = false;
    this.host = host;
  }

  public WindowEventTask(WebViewHost host, boolean focus, int kind) {
    this.kind = kind;
    this.host = host;
    this.flag = focus;
  }

  @Override
  public void run() {
    switch (this.kind) {
      case 1: {
        host.sendEvent("windowVisibilityChanged", "isVisible", String.valueOf(this.flag));
        return;
      }
      default: {
        if (!this.flag) {
          host.refresh();
          // Removing earlier posts first keeps only one copy of this task queued on the handler.
          MainThread2.handler.removeCallbacks(this);
          MainThread2.handler.postDelayed(this, 250);
        }
        return;
      }
      case 0: {
        String[] nameValuePairs = new String[2];
        nameValuePairs[0] = "hasWindowFocus";
        boolean hasWindowFocus = this.flag;
        nameValuePairs[1] = String.valueOf(hasWindowFocus);
        this.host.sendEvent("windowFocusChanged", nameValuePairs);
        return;
      }
    }
  }

  /**
   * Setting flag stops the repost loop on its next run, and the host is refreshed once more here.
   */
  public void markPending() {
    this.flag = true;
    this.host.refresh();
  }
}
