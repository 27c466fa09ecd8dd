/*
 * Runs one step of an AdRequestQueue's dispatch cycle, chosen by mode. Mode 0 starts a batch of
 * pending requests when nothing is current, and any other mode clears the queue's timeout task.
 * Both end by asking the queue to schedule its next drain.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Set;

public final class QueueDrainTask implements Runnable {
  public final int mode;
  public final AdRequestQueue owner;

  public QueueDrainTask(AdRequestQueue owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public void run() {
    switch (this.mode) {
      case 0:
        this.owner.running = false;
        if (!this.owner.pending.isEmpty() && this.owner.getCurrent() == null) {
          AdManager manager = AppServices.getWorkerService();
          AdConfig3 config = manager.getAnalytics().config;
          int maxPerSecond;
          if (config != null) {
            maxPerSecond = config.maxRequests;
          } else {
            AdManager svc = AppServices.getWorkerService();
            // Without a config the limit is 20 when the worker service is both enabled and ready,
            // and 10 otherwise.
            maxPerSecond = (svc.enabled && svc.ready) ? 20 : 10;
          }
          Set inFlight = this.owner.inFlight;
          int remaining = maxPerSecond - inFlight.size();
          // With a limit of 20 and 15 requests in flight the batch is 5, and it is never more than
          // 10.
          int batchSize = Math.min(10, remaining);
          if (batchSize > 0) {
            int sent = 0;
            long batchStart = SystemClock.elapsedRealtime();
            // The do-while is safe because pending was checked as non-empty above. It stops when
            // the queue empties, the batch is full or 10 ms have passed since the batch began.
            do {
              AdRequest req = (AdRequest) this.owner.pending.poll();
              inFlight.add(req);
              this.owner.dispatched++;
              req.start(this.owner.callback);
              this.owner.lastTick = SystemClock.elapsedRealtime();
              sent++;
            } while (!this.owner.pending.isEmpty() && sent < batchSize
                && (this.owner.lastTick - batchStart) < 10L);
          }
        }
        // Called on every path through mode 0, so the drain is rescheduled even when nothing was
        // sent.
        this.owner.scheduleDrain();
        break;
      default:
        this.owner.timeoutTask = null;
        MainThread2.cancel(this.owner.timeoutHandle);
        this.owner.scheduleDrain();
        break;
    }
  }
}
