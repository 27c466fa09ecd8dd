/*
 * Event-bus subscriber that turns push notification statistics events into tracked records, stores
 * them per device id, and sends that device's pending events to the server as one JSON report.
 * reportEvent maps the event's origin to a push channel and its type to receive, show or click. It
 * ignores events where either mapping finds no match. A matching event is appended to the device's
 * buffer under a lock on PushTokenRetry.class, the store is committed, and an upload worker is
 * enqueued after a random delay. Up to the 500 newest events are then sent and saved in
 * preferences under a fresh key with a retry count of zero.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;

import com.opera.app.push.NewsPushUploadWorker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushEventReporter
{
  @Subscribe
  public void reportEvent(StatsEvent event)
  {
    NotificationKey eventKey;
    ChannelType channel = null;
    Handler mainHandler = MainThread2.handler;
    // The shared PushTokenRetry is created on the first event.
    if (PushTokenRetry.instance == null) {
      PushTokenRetry.instance = new PushTokenRetry();
    }
    PushTokenRetry tokenRetry = PushTokenRetry.instance;
    
    // Origin codes 2, 4, 3 and 5 select FIREBASE, MIPUSH, NATIVE and OPUSH; any other origin
    // leaves channel null, and the event is dropped.
    if (EnumCompat.matches(2, event.originCode)) {
      channel = ChannelType.FIREBASE;
    } else if (EnumCompat.matches(4, event.originCode)) {
      channel = ChannelType.MIPUSH;
    } else if (EnumCompat.matches(3, event.originCode)) {
      channel = ChannelType.NATIVE;
    } else if (EnumCompat.matches(5, event.originCode)) {
      channel = ChannelType.OPUSH;
    }
    
    eventKey = null;
    if (channel != null)
    {
      long millis = System.currentTimeMillis();
      if (EnumCompat.matches(3, event.eventType))
        eventKey = new NotificationKey(channel.value, event.trackingId, event.ruleId, "receive", null, millis);
      else if (EnumCompat.matches(5, event.eventType))
        eventKey = new NotificationKey(channel.value, event.trackingId, event.ruleId, "show", null, millis);
      else if (EnumCompat.matches(1, event.eventType)) {
        // For a click, popEvent is null when the event is not a popup, "pop" for a popup with
        // actionType 2, and empty for any other popup.
        String popEvent = event.popup ? event.actionType == 2 ? "pop" : "" : null;
        eventKey = new NotificationKey(channel.value, event.trackingId, event.ruleId, "click", popEvent, millis);
      }
    }
    if (eventKey != null)
    {
      AppConfig userAccount = Scheduler.getAppConfig();
      // Without an app config, the event is filed under an empty device id with a null feed host.
      String userId = userAccount != null ? userAccount.deviceId : "";
      String userFeedHost = userAccount != null ? userAccount.feedHost : null;
      
      EventBuffer buffer;
      // TrackingCallback drops the sent events on the upload's thread under the same lock.
      synchronized (PushTokenRetry.class) {
        TrackedEvent player = PushTokenRetry.findEvent(tokenRetry.eventStore, userId);
        // The first event for a device id creates its TrackedEvent and adds it to the store.
        if (player == null)
        {
          player = new TrackedEvent(userId, userFeedHost);
          tokenRetry.eventStore.addEvent(player);
        }
        buffer = player.buffer;
        ((List) buffer.items).add(eventKey);
        buffer.notifyChanged();

        tokenRetry.eventStore.commit();
      }

      // The delay is drawn from 0 up to one less than RETRY_INTERVAL_MS after that value is
      // narrowed to int.
      NewsPushUploadWorker.enqueueUpload(AppServices.appContext, PushTokenRetry.random.nextInt((int)PushTokenRetry.RETRY_INTERVAL_MS));

      KeyCodec codec = KeyCodec.INSTANCE;
      List<NotificationKey> pending = new ArrayList<>();
      if (userId == null) {
        userId = "";
      }
      String feedHost = userFeedHost != null ? userFeedHost : "";
      // Every unsent event of this account is reported, the current one last.
      for (Object item : (List) buffer.items) {
        if (item instanceof NotificationKey) {
          pending.add((NotificationKey) item);
        }
      }
      // keep at most the 500 newest events
      if (pending.size() > 500) {
        // Example: with 520 pending events, indices 0 to 19 are cleared and the last 500 remain.
        pending.subList(0, pending.size() - 500).clear();
      }
      try
      {
        JSONObject report = new JSONObject();
        report.put("news_device_id", userId);
        report.put("news_feed_host", feedHost);
        JSONArray events = new JSONArray();
        for (int i = 0; i < pending.size(); i++) {
          events.put(i, codec.toJson(pending.get(i)));
        }
        report.put("events", events);
        String json = report.toString();
        if (json != null)
        {
          String key = PushPrefs.newKey();
          // A fresh key that equals the last key used is regenerated once.
          if (key.equals(PushPrefs.lastKey())) {
            key = PushPrefs.newKey();
          }
          PushTokenRetry.sendEventToServer(key, json);
          SharedPreferences.Editor editor = PushPrefs.getPreferences().edit();
          // The JSON is stored under its key, next to a retry counter named by the key plus
          // "_retry_cnt" and set to zero.
          editor.putString(key, json).putInt(key + "_retry_cnt", 0);
          editor.apply();
        }
      }
      catch (JSONException e)
      {
        // the report is dropped if it cannot be built
      }
    }
  }
}
