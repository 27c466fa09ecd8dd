package unnamed;

import android.text.TextUtils;

import com.opera.app.notification.PushPopupActivity;
import com.opera.app.push.NewsPushUploadWorker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retries of two kinds. Kind 1: the push popup's "next article" result arrived (owner is the
 * PushPopupActivity). Kind 2: the push tokens not yet sent go into the token tracking events of
 * the current session, which the upload worker sends to "<trackUrl>/token" (owner is
 * PushTokenRetry).
 */
public final class PushRetryTask {
    public final int kind;
    public final Object owner;

    public PushRetryTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void execute(AppConfig config) {
        if (kind != 2) {
            return;
        }
        PushTokenRetry retry = (PushTokenRetry) owner;
        String deviceId = config.deviceId != null ? config.deviceId : "";
        // TrackingCallback drops the sent events on the upload's thread under the same lock.
        synchronized (PushTokenRetry.class) {
            TrackedEvent event = PushTokenRetry.findEvent(retry.unsentEvents, deviceId);
            if (event == null) {
                event = new TrackedEvent(deviceId, config.feedHost);
                retry.unsentEvents.addEvent(event);
            }
            for (ChannelType channel : ChannelType.values()) {
                String token = retry.prefsStore.getUnsent(channel);
                if (TextUtils.isEmpty(token)) {
                    continue;
                }
                JSONObject item = new JSONObject();
                try {
                    item.put("channel", channel.value);
                    item.put("token", token);
                    item.put("time", System.currentTimeMillis());
                } catch (JSONException e) {
                    continue;
                }
                event.buffer.items.add(item);
                event.buffer.notifyChanged();
                retry.prefsStore.clear(channel);
            }
            retry.unsentEvents.commit();
        }
        retry.retryScheduled = false;
        NewsPushUploadWorker.enqueueUpload(AppServices.appContext, 0L);
    }

    /** Kind 1: shows the fetched article in the popup, or stops the spinner when there is none. */
    public void onResult(Object result) {
        if (kind == 1) {
            ((PushPopupActivity) owner).showNext(result instanceof ArticleEntry ? (ArticleEntry) result : null);
        }
    }
}
