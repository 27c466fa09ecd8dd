/*
 * Runs one of several unrelated deferred jobs picked by taskId, so one Runnable class can be
 * posted for each. Task 0 starts the emoji manager inside a trace section. Task 1 turns the ad
 * session tracker's collected impressions and viewables into JSON, queues flush tasks for them,
 * then resets all of the tracker's pending collections. Task 2 posts the tracker's runnables to
 * its handler, and any other id fails requests whose weak references were cleared.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeferredTaskRunnable implements Runnable {

    /**
     * A given instance always runs the same job, since taskId is fixed at construction.
     */
    public DeferredTaskRunnable(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                try {
                    int level = TraceSupport.level;
                    // The finally block ends the trace section even when init throws or no manager
                    // exists.
                    TraceLog.begin("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiManager.instance != null) {
                        EmojiManager.getInstance().init();
                    }
                    return;
                } finally {
                    TraceLog.end();
                }
            case 1:
                AdSessionTracker adSessionTracker = AdSessionTracker.INSTANCE;
                adSessionTracker.getClass();
                // startTime is taken first, so the elapsed time measured after the reset covers
                // the whole pass.
                adSessionTracker.startTime = System.nanoTime();
                TrackerState trackerState = adSessionTracker.state;
                trackerState.getClass();
                ViewabilityRegistry viewabilityRegistry = ViewabilityRegistry.instance;
                // These are local aliases to the tracker state's collections; all of them are
                // cleared at the end, so each run handles only what was gathered since the
                // previous one.
                HashSet draftEvents = (HashSet) trackerState.draftEvents;
                HashMap pendingEventsMap = (HashMap) trackerState.pendingEventsMap;
                HashMap draftEventsMap = (HashMap) trackerState.draftEventsMap;
                HashMap noticeableViewables = (HashMap) trackerState.noticeableViewables;
                HashMap pendingImpressionsMap = (HashMap) trackerState.pendingImpressionsMap;
                HashSet activeViewables = (HashSet) trackerState.activeViewables;
                HashSet activeImpressions = (HashSet) trackerState.activeImpressions;
                if (viewabilityRegistry != null) {
                    Iterator it = Collections.unmodifiableCollection(viewabilityRegistry.sessions).iterator();
                    while (it.hasNext()) {
                        ((ViewabilityListener) it.next()).getClass();
                        throw null;
                    }
                }
                AdMessage adMessage = adSessionTracker.holders;
                TypedHolder typedHolder = (TypedHolder) adMessage.second;
                int size = activeImpressions.size();
                AdMessage adMessage2 = adSessionTracker.storeHolder;
                // Each active impression gets its own root bounds JSON and its own flush task,
                // keyed by a one-element set holding that session id.
                if (size > 0) {
                    Iterator it2 = activeImpressions.iterator();
                    while (it2.hasNext()) {
                        String str = (String) it2.next();
                        JSONObject viewBoundsJson = typedHolder.viewBoundsJson(null);
                        View view = (View) pendingImpressionsMap.get(str);
                        TypedHolder typedHolder2 = (TypedHolder) adMessage.first;
                        String str2 = (String) noticeableViewables.get(str);
                        // Only impressions with a recorded not-visible reason get a child entry:
                        // the bounds of the mapped view, tagged with adSessionId and
                        // notVisibleReason.
                        if (str2 != null) {
                            JSONObject viewBoundsJson2 = typedHolder2.viewBoundsJson(view);
                            WindowManager windowManager = DisplayUtils.windowManager;
                            try {
                                viewBoundsJson2.put("adSessionId", str);
                            } catch (JSONException e) {
                                JsonLog.error("Error with setting ad session id", e);
                            }
                            try {
                                viewBoundsJson2.put("notVisibleReason", str2);
                            } catch (JSONException e2) {
                                JsonLog.error("Error with setting not visible reason", e2);
                            }
                            try {
                                // childViews is created and attached to the root when absent, then
                                // the child is appended to it.
                                JSONArray optJSONArray = viewBoundsJson.optJSONArray("childViews");
                                if (optJSONArray == null) {
                                    optJSONArray = new JSONArray();
                                    viewBoundsJson.put("childViews", optJSONArray);
                                }
                                optJSONArray.put(viewBoundsJson2);
                            } catch (JSONException e3) {
                                ErrorReporter.INSTANCE.report(e3);
                            }
                        }
                        DisplayUtils.applyDisplay(viewBoundsJson);
                        HashSet hashSet3 = new HashSet();
                        hashSet3.add(str);
                        ((FragmentStore) adMessage2.second).enqueueTask(new FlushTask(adMessage2, hashSet3, viewBoundsJson, System.nanoTime(), 0));
                    }
                }
                // All active viewables share one root JSON and one flush task with mode 1; when
                // none are active, removeNullActive runs instead.
                if (activeViewables.size() > 0) {
                    JSONObject viewBoundsJson3 = typedHolder.viewBoundsJson(null);
                    adSessionTracker.collect(null, typedHolder, viewBoundsJson3, 1);
                    DisplayUtils.applyDisplay(viewBoundsJson3);
                    ((FragmentStore) adMessage2.second).enqueueTask(new FlushTask(adMessage2, activeViewables, viewBoundsJson3, System.nanoTime(), 1));
                } else {
                    adMessage2.removeNullActive();
                }
                draftEventsMap.clear();
                pendingEventsMap.clear();
                pendingImpressionsMap.clear();
                draftEvents.clear();
                activeViewables.clear();
                activeImpressions.clear();
                noticeableViewables.clear();
                // dirty is cleared together with the collections, marking the state as flushed.
                trackerState.dirty = false;
                long j = System.nanoTime() - adSessionTracker.startTime;
                ArrayList arrayList = adSessionTracker.pending;
                if (arrayList.size() > 0 && arrayList.size() > 0) {
                    StringUtils.requireNonNull(arrayList.get(0));
                    TimeUnit.NANOSECONDS.toMillis(j);
                    throw null;
                }
                return;
            case 2:
                // Task 2 does nothing when no handler is set; otherwise postRunnable runs as soon
                // as possible and delayedRunnable 200 ms later.
                Handler handler = AdSessionTracker.handler;
                if (handler != null) {
                    handler.post(AdSessionTracker.postRunnable);
                    AdSessionTracker.handler.postDelayed(AdSessionTracker.delayedRunnable, 200L);
                    return;
                }
                return;
            default:
                // fail requests whose references were cleared, then check again later while any remain
                while (true) {
                    // ReferenceQueue.poll returns an enqueued reference without blocking, or null
                    // once the queue is empty, which ends the drain.
                    Reference poll = WeakReferenceRegistry.referenceQueue.poll();
                    if (poll != null) {
                        RankedRequest rankedRequest = ((RequestReference) poll).request;
                        if (rankedRequest != null) {
                            // Each lost request is passed to retryOrFinish with a fixed message
                            // and both flags false.
                            rankedRequest.retryOrFinish("!!! request lost !!!", false, false);
                        }
                    } else {
                        if (!WeakReferenceRegistry.references.isEmpty()) {
                            MainThread2.postDelayed(this, 500L);
                            return;
                        }
                        return;
                    }
                }
        }
    }

    /**
     * Selects the job in run; any id other than 0, 1 and 2 runs the reference-queue drain.
     */
    public final int taskId;
}
