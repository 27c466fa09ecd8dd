package unnamed;

import android.os.Looper;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the news-request events of the backend session and uploads them (DispatchHandler type 5:
 * what 1 uploads, what 2 saves the queue to the "newsrequests" file). The saved queue is
 * restored at creation.
 */
public final class NewsRequestsHolder {
    public final DispatchHandler handler = new DispatchHandler(this, Looper.getMainLooper(), 5);
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("NewsRequests"));
    public final EventQueue eventQueue = new EventQueue(500);
    public final ClassMonitor requestLog = new ClassMonitor(26, new QueueConfig[]{new QueueConfig(1, "events", eventQueue, NewsRequestsHolder::readEvent, NewsRequestsHolder::writeEvent)});
    public final EventSender uploadTimer = new EventSender("REQUESTS", 1, TimeUnit.MINUTES.toMillis(1), TimeUnit.MINUTES.toMillis(1), TimeUnit.SECONDS.toMillis(30), handler);
    public final StateObservers stateObservers = new StateObservers();
    public AppConfig session = AppConfig.current;
    public boolean enabled = true;
    public boolean uploading;
    public boolean loaded;
    public Object listener;
    public AsyncTaskBase activeTask;
    public int requestCounter;

    public NewsRequestsHolder() {
        TaskExecutor.execute(executor, new AsyncWorkTask(this), new Void[0]);
    }

    /** Queues a request-log event (a feedback event or a page load timing) for the next upload. */
    public final void track(Object event) {
        eventQueue.events.add(event);
        eventQueue.flush();
        scheduleUpload();
    }

    static void writeEvent(Object item, JSONArray array) throws JSONException {
        if (item instanceof LoadTimingEvent) {
            array.put(((LoadTimingEvent) item).toJson());
        } else {
            JSONObject json = new JSONObject();
            ((ReportEvent) item).writeJson(json);
            array.put(json);
        }
    }

    /** Reads back what writeEvent wrote: a page load timing has a "type", a feedback event an "event_type". */
    static Object readEvent(JSONArray array, int index) throws JSONException {
        JSONObject json = array.getJSONObject(index);
        if (!json.has("type")) {
            return new DispatchingCallback(27).parseEvent(array, index);
        }
        SplashResult result = SplashResult.valueOf(json.getString("result").toUpperCase(Locale.ROOT));
        return new LoadTimingEvent(json.getInt("type"), result, json.getLong("time"), json.getInt("code"));
    }

    /** Only the first pending call posts the save for 5 s later; later ones raise the count. */
    public final void scheduleUpload() {
        if (requestCounter == 0) {
            handler.sendEmptyMessageDelayed(2, TimeUnit.SECONDS.toMillis(5));
        }
        requestCounter++;
    }
}
