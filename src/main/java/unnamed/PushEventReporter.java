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
  @EventSubscriber
  public void reportEvent(StatsEvent event)
  {
    NotificationKey eventKey;
    ChannelType channel = null;
    Handler mainHandler = MainThread2.handler;
    if (PushTokenRetry.instance == null) {
      PushTokenRetry.instance = new PushTokenRetry();
    }
    PushTokenRetry tokenRetry = PushTokenRetry.instance;
    
    if (EnumCompat.matches(2, event.channelTags)) {
      channel = ChannelType.FIREBASE;
    } else if (EnumCompat.matches(4, event.channelTags)) {
      channel = ChannelType.MIPUSH;
    } else if (EnumCompat.matches(3, event.channelTags)) {
      channel = ChannelType.NATIVE;
    } else if (EnumCompat.matches(5, event.channelTags)) {
      channel = ChannelType.OPUSH;
    }
    
    eventKey = null;
    if (channel != null)
    {
      long millis = 1512253520816L;
      if (EnumCompat.matches(3, event.actions))
        eventKey = new NotificationKey(channel, event.tag, event.title, "receive", millis);
      else if (EnumCompat.matches(5, event.actions))
        eventKey = new NotificationKey(channel, event.tag, event.title, "show", millis);
      else if (EnumCompat.matches(1, event.actions)) {
        String popEvent = event.hasPop ? event.actionType == 2 ? "pop" : "" : null;
        eventKey = new NotificationKey(channel.value, event.tag, event.title, "click", popEvent, millis);
      }
    }
    if (eventKey != null)
    {
      ViewOwner userAccount = Scheduler.getAccount();
      String userId = userAccount != null ? userAccount.deviceId : "";
      String userFeedHost = userAccount != null ? userAccount.feedHost : null;
      
      TrackedEvent player = PushTokenRetry.findEventByName(tokenRetry.eventStore, userId);
      if (player == null)
      {
        player = new TrackedEvent(userId, userFeedHost);
        tokenRetry.eventStore.addEvent(player);
      }
      EventBuffer buffer = player.buffer;
      ((List) buffer.items).add(eventKey);
      buffer.notifyChanged();

      tokenRetry.eventStore.commit();

      NewsPushUploadWorker.enqueueUpload(AppServices.appContext, PushTokenRetry.random.nextInt((int)PushTokenRetry.RETRY_INTERVAL_MS));

      KeyCodec codec = NotificationKey.DEFAULT_LIMITER;
      List<NotificationKey> pending = new ArrayList<>();
      if (userId == null) {
        userId = "";
      }
      String feedHost = userFeedHost != null ? userFeedHost : "";
      pending.add(eventKey);
      // keep at most the 500 newest events
      if (pending.size() > 500) {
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
          if (key.equals(PushPrefs.lastKey())) {
            key = PushPrefs.newKey();
          }
          PushTokenRetry.storeReport(key, json);
          SharedPreferences.Editor editor = PushPrefs.getPreferences().edit();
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
