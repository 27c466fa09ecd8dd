package unnamed;

import com.opera.ad.listener.AdPlaybackListener;
import com.opera.ad.request.NetRequest;
import com.opera.ad.request.worker.Dispatcher;
import com.opera.ad.util.CompletionHandler;

import java.io.File;

/**
 * Kind 5: completed with the cache file a video goes to, it queues the download of url into that
 * file, reported to the listener. Kinds 26 and 27 end an upload of the news backend (owner is the
 * FeedbackTracker or the NewsRequestsHolder).
 */
public final class TaskCallback implements CompletionHandler {
  public final int kind;
  public final Dispatcher dispatcher;
  public final String url;
  public final AdPlaybackListener listener;
  public final Object owner;

  public TaskCallback(Dispatcher dispatcher, String url, AdPlaybackListener listener, int kind) {
    this.kind = kind;
    this.dispatcher = dispatcher;
    this.url = url;
    this.listener = listener;
    this.owner = null;
  }

  public TaskCallback(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
    this.dispatcher = null;
    this.url = null;
    this.listener = null;
  }

  public void onComplete(boolean success, boolean more) {
    if (kind == 26) {
      FeedbackTracker tracker = (FeedbackTracker) owner;
      tracker.sending = false;
      if (more) {
        tracker.eventsSender.send(true);
      }
    } else if (kind == 27) {
      NewsRequestsHolder holder = (NewsRequestsHolder) owner;
      holder.uploading = false;
      if (success) {
        // the saved file is written again, without the events just sent
        holder.scheduleUpload();
      }
      holder.uploadTimer.restart();
    }
  }

  @Override
  public void complete(Object result) {
    if (kind == 5 && result instanceof File) {
      Dispatcher.enqueue(new NetRequest(url, (File) result, listener));
    }
  }
}
