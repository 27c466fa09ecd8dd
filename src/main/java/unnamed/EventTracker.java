/*
 * Keeps unsent tracking events per account in memory, mirrored in one SharedPreferences string.
 * The constructor loads the stored JSON array, addEvent() appends accounts under a size cap, and
 * commit() serialises every account that still has buffered items. Callers change the buffers and
 * then call commit() to persist them.
 */
package unnamed;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Unsent tracking events per account, kept as JSON under one preference key (the upload worker
 * sends that text as it is): [{"news_device_id", "news_feed_host", "events": [...]}, ...].
 */
public final class EventTracker {
    public final SharedPreferences prefs;
    public final String key;
    public final int capacity;
    public final FlushPolicy policy;
    public final List<TrackedEvent> events = new ArrayList<>();

    public EventTracker(SharedPreferences prefs, String key, int capacity, FlushPolicy policy) {
        this.prefs = prefs;
        this.key = key;
        this.capacity = capacity;
        this.policy = policy;
        // Loading here means events already holds the saved accounts before the first addEvent or
        // commit.
        load();
    }

    private void load() {
        String stored = prefs.getString(key, null);
        if (stored == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                TrackedEvent event = new TrackedEvent(object.optString("news_device_id", ""),
                        object.has("news_feed_host") ? object.getString("news_feed_host") : null);
                JSONArray items = object.optJSONArray("events");
                for (int j = 0; items != null && j < items.length(); j++) {
                    event.buffer.items.add(items.get(j));
                }
                events.add(event);
            }
        } catch (JSONException e) {
            // One malformed entry discards the whole list rather than keeping part of it. The
            // stored text stays as it is until the next commit overwrites or removes it.
            events.clear();
        }
    }

    /** Adds an account; the oldest ones beyond the capacity are dropped. */
    public void addEvent(TrackedEvent event) {
        events.add(event);
        // A capacity of zero or less means no cap. For example, with capacity 3 and three accounts
        // held, adding a fourth removes index 0, the oldest.
        while (capacity > 0 && events.size() > capacity) {
            events.remove(0);
        }
    }

    /** Writes the events back; with none left the key is removed. */
    public void commit() {
        JSONArray array = new JSONArray();
        try {
            for (TrackedEvent event : events) {
                // Accounts with no buffered items are not written, so they are gone after the next
                // load.
                if (event.buffer.items.isEmpty()) {
                    continue;
                }
                JSONObject object = new JSONObject();
                object.put("news_device_id", event.name != null ? event.name : "");
                if (event.feedHost != null) {
                    object.put("news_feed_host", event.feedHost);
                }
                JSONArray items = new JSONArray();
                for (Object item : event.buffer.items) {
                    // NotificationKey items are turned into JSON through KeyCodec, and any other
                    // item is stored as it is.
                    items.put(item instanceof NotificationKey ? KeyCodec.INSTANCE.toJson((NotificationKey) item) : item);
                }
                object.put("events", items);
                array.put(object);
            }
        } catch (JSONException e) {
            // On a JSON error nothing is written, and the previously stored value stays.
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (array.length() == 0) {
            editor.remove(key);
        } else {
            editor.putString(key, array.toString());
        }
        editor.apply();
    }
}
