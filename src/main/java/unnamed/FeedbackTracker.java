/*
 * Collects tracking events, keeps them in bounded queues and LRU key sets, and hands uploads to
 * two EventSender instances that post through one main-looper DispatchHandler. Events enter
 * through trackEvent or trackDedupEvent and pass through enqueue into addEvent, which appends and
 * flushes the queue, may schedule a delayed batch message and may trigger an immediate send on the
 * EVENTS sender. Session info goes through resetSessionInfo and record to the INFO sender. The
 * constructor reads preferences, posts a StartupTask to the main thread and starts an
 * AsyncWorkTask on executor, so work done by those tasks happens after construction begins rather
 * than inside it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.Adler32;

public final class FeedbackTracker {
    public static final int DEFAULT_STATE = 0;

    static {
        new HashSet<>();
    }

    /**
     * Minimum time since lastSendTime before a size-triggered send in addEvent.
     */
    public static final long TEN_SECONDS_MS = TimeUnit.SECONDS.toMillis(10);
    public static final long DELAY_ONE_MINUTE_MS = TimeUnit.MINUTES.toMillis(1);
    /**
     * The INFO sender gets twenty minutes where the EVENTS sender gets one minute, as the third
     * EventSender argument.
     */
    public static final long DELAY_TWENTY_MINUTES_MS = TimeUnit.MINUTES.toMillis(20);
    public static final long INTERVAL_MS = TimeUnit.MINUTES.toMillis(1);
    public static final long THIRTY_SECONDS_MS = TimeUnit.SECONDS.toMillis(30);

    public Map props = Collections.emptyMap();

    public final HashSet<String> dedupKeys = new HashSet<>();
    public final ExecutorService executor = AppServices.serialExecutor;
    public final DispatchHandler handler = new DispatchHandler(this, Looper.getMainLooper(), 4);

    public final EventQueue eventQueue = new EventQueue(1000);
    public final EventQueue adEventQueue = new EventQueue(500);
    /**
     * Registers both queues under ids 1 and 2 with the names "events" and "ad_events".
     */
    public final ClassMonitor eventSender = new ClassMonitor(26, new QueueConfig[]{
            new QueueConfig(1, "events", eventQueue),
            new QueueConfig(2, "ad_events", adEventQueue)
    });

    /**
     * Both senders post through the same handler, so their work runs on the main looper.
     */
    public final EventSender eventsSender = new EventSender("EVENTS", 1, DELAY_ONE_MINUTE_MS,
            INTERVAL_MS, THIRTY_SECONDS_MS, handler);
    public final EventSender infoSender = new EventSender("INFO", 2, DELAY_TWENTY_MINUTES_MS,
            INTERVAL_MS, THIRTY_SECONDS_MS, handler);

    /**
     * LRU sets sized 500, 500, 3000, 3000 and 1000; four of them are registered in reportSender
     * under their names, while pendingSet is not.
     */
    public final Set<String> reportClickUrls = PrefsManager.newLruSet(500);
    public final Set<String> clickedArticles = PrefsManager.newLruSet(500);
    public final Set<String> pendingSet = PrefsManager.newLruSet(3000);
    public final Set<String> reportImpressions = PrefsManager.newLruSet(3000);
    public final Set<String> ackImpressions = PrefsManager.newLruSet(1000);

    public final ClassMonitor reportSender = new ClassMonitor(26, new QueueConfig[]{
            new QueueConfig("report_click", reportClickUrls),
            new QueueConfig("report_imp", reportImpressions),
            new QueueConfig("ack_imp", ackImpressions),
            new QueueConfig("clicked_articles", clickedArticles)
    });

    public String pendingKey;
    /**
     * scheduleFlush sends delayed message 3 only while this is zero, then increments it;
     * saveExperiments passes its current value to NewsFeedbackTask.
     */
    public int pendingCount;
    public long lastSendTime;
    public AsyncWorkTaskHolder unusedPlaceholder;

    public AppConfig adSession;
    public boolean initialized;

    /**
     * Loaded from preferences in the constructor; below 15 it lowers addEvent's queue-size
     * threshold from 10 to 5.
     */
    public int articlesClicked;
    public boolean batchingEnabled;

    public final SharedPreferences prefs;
    public boolean firstSession = true;
    public boolean sending;
    // Upload state read by DispatchHandler type 4 and the restore in AsyncWorkTask kind 1.
    public boolean enabled = true;
    public boolean loaded;
    public AsyncTaskBase listener;
    public final Set<String> reportedSessions = new HashSet<>();
    public final Counters counters = new Counters();
    public final StateObservers stateObservers = new StateObservers();

    public static final class Counters {
        public int sessionCount;
        public long sessionSeconds;
        public long lastSessionStart;
    }
    public final HashSet<String> seenImpressions = new HashSet<>();
    public final NetworkChangeCallback networkCallback;

    public FeedbackTracker() {
        // Preferences are opened in private mode under the NEWSFEED store id.
        prefs = AppServices.appContext.getSharedPreferences(PrefStore.NEWSFEED.storeId, Context.MODE_PRIVATE);
        networkCallback = new NetworkChangeCallback(this);

        adSession = Scheduler.getAppConfig();
        if (adSession != null) {
            // The initialized flag keeps this setup from repeating on this instance, and
            // ServiceLocator2.started guards initialize() across instances.
            if (!initialized) {
                initialized = true;
                // read for the class initialization of both holders
                ServiceRegistry registry = ServiceLocator2.registry;
                Handler mainHandler = MainThread2.handler;
                if (!ServiceLocator2.started) {
                    ServiceLocator2.started = true;
                    ServiceLocator2.initialize();
                }
            }
        }

        // StartupTask runs later on the main thread, not inside the constructor.
        MainThread2.handler.post(new StartupTask(0, this));
        articlesClicked = prefs.getInt("FEEDBACK_TRACKER_ARTICLES_CLICKED", 0);
        // AsyncWorkTask runs on executor, the same executor saveExperiments uses.
        TaskExecutor.execute(executor, new AsyncWorkTask(this), new Void[0]);
    }

    public final void enqueue(ReportEvent event, boolean fromClick) {
        addEvent(eventQueue, event, fromClick);
    }

    public final void addEvent(EventQueue queue, ReportEvent event, boolean fromClick) {
        queue.events.add(event);
        queue.flush();
        scheduleFlush();
        // An immediate send happens only when no send is in progress and either the event came
        // from a click, or eventQueue is large enough and the last send was over ten seconds ago;
        // the size check reads eventQueue even when queue is adEventQueue. Example: with
        // articlesClicked 3 the threshold is 5, so a fifth queued event 12 s after the last send
        // calls eventsSender.send(true).
        if (!sending && (fromClick
                || eventQueue.events.size() >= (articlesClicked < 15 ? 5 : 10)
                && SystemClock.elapsedRealtime() - lastSendTime > TEN_SECONDS_MS)) {
            eventsSender.send(true);
        }
    }

    public final void resetSessionInfo() {
        // Info is refreshed on this instance's first call or when infoSender last sent on an
        // earlier day (a lastSentAt from yesterday makes updateInfo true); otherwise send(false)
        // is used and no timestamp is written.
        boolean updateInfo = firstSession || !DateUtils.isToday(infoSender.lastSentAt);
        firstSession = false;
        if (updateInfo) {
            prefs.edit().putLong("feedback_tracker_session_info_last_timestamp", System.currentTimeMillis()).apply();
            infoSender.send(true);
        } else {
            infoSender.send(false);
        }
    }

    /** Counts a finished foreground session for the session info; sendNow sends the info at once. */
    public final void record(SessionRecord session, boolean sendNow) {
        counters.sessionCount++;
        counters.sessionSeconds += session.durationSeconds;
        // Count and seconds accumulate across calls, while only the latest session's start is
        // kept.
        counters.lastSessionStart = session.startSeconds;
        if (sendNow) {
            infoSender.send(true);
        }
    }

    /** Writes the current experiments to the feedback file. */
    public final void saveExperiments() {
        // pendingCount is passed by value, so the task sees the count at call time.
        TaskExecutor.execute(executor, new NewsFeedbackTask(this, pendingCount), new Void[0]);
    }

    public final void trackEvent(EventType event, String param) {
        enqueue(new TrackEvent(event, param, 0), false);
    }

    public final void trackDedupEvent(EventType event, String nasId) {
        // Event types that need no dedup are enqueued on every call.
        if (!event.needDedupImpressionEvent) {
            enqueue(new TrackEvent(event, nasId, 1), false);
            return;
        }
        String key;
        // Without a nasId the key is just the ordinal, so that event type is enqueued once per
        // tracker; with one, the key joins the ordinal and an Adler32 checksum of the id's
        // default-charset bytes, such as "3,<checksum>".
        if (nasId == null) {
            key = String.valueOf(event.ordinal());
        } else {
            Adler32 hash = new Adler32();
            hash.update(nasId.getBytes());
            key = event.ordinal() + "," + hash.getValue();
        }

        // Set.add returns false for a key already present, so repeats are dropped here.
        if (!seenImpressions.add(key)) {
            return;
        }
        enqueue(new TrackEvent(event, nasId, 1), false);
    }

    public final void scheduleFlush() {
        // With batching off, nothing is counted or scheduled.
        if (!batchingEnabled) return;
        if (pendingCount == 0) {
            // Only the first event of a batch schedules message 3, five seconds later; later
            // events only raise the count.
            handler.sendEmptyMessageDelayed(3, TimeUnit.SECONDS.toMillis(5L));
        }
        pendingCount++;
    }
}
