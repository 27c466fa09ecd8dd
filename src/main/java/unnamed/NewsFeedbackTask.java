/*
 * Uploads one set of queued news data as a background task, in one of two modes chosen by the
 * constructor. Mode 0 serves a FeedbackTracker with an event sender and a report sender, and mode
 * 1 serves a NewsRequestsHolder with a request log. The constructor cancels the owner's previous
 * task, registers itself, and calls saveBatches with a fresh UUID on each sender. The background
 * step then writes those batches into the JSON payload and submits it unless the task was
 * cancelled. Completion and cancellation both call takeBatches(requestId, false). On completion
 * the owner is rescheduled if more items arrived than the count recorded at construction.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewsFeedbackTask extends AsyncTaskBase {

    public final UUID requestId;
    public final int version;
    public final Object owner;
    public final JSONObject payload;
    public final int mode;

    /**
     * lastPendingEventsCount is kept as version, and finishTask compares tracker.pendingCount
     * against it.
     */
    public NewsFeedbackTask(FeedbackTracker tracker, int lastPendingEventsCount) {
        super();
        mode = 0;
        owner = tracker;
        requestId = UUID.randomUUID();
        final AsyncTaskBase prevTask = tracker.listener;
        if (prevTask != null) {
            // Only one task per owner runs at a time: the earlier AsyncTask is cancelled, allowing
            // interruption, before this one takes its slot.
            prevTask.task.cancel(true);
        }
        tracker.listener = this;
        version = lastPendingEventsCount;
        payload = new JSONObject();
        try {
            payload.put("version", 2);
            // Both senders tag their batches with this requestId before the task runs; writeToJson
            // and takeBatches later use the same id to find them.
            tracker.eventSender.saveBatches(requestId);
            tracker.reportSender.saveBatches(requestId);
            // The tracker's props are copied into a new JSONObject under the experiments key.
            payload.put("experiments", new JSONObject(tracker.props));
        } catch (JSONException ignored) {
        }
    }

    /**
     * Mode 1 writes version 1 in the payload and tags only the request log.
     */
    public NewsFeedbackTask(NewsRequestsHolder holder, int lastRequestCounter) {
        super();
        int mode;
        mode = 1;
        this.mode = mode;
        owner = holder;
        requestId = UUID.randomUUID();
        final AsyncTaskBase prevTask = holder.activeTask;
        if (prevTask != null) {
            prevTask.task.cancel(true);
        }
        holder.activeTask = this;
        version = lastRequestCounter;
        payload = new JSONObject();
        try {
            payload.put("version", 1);
            holder.requestLog.saveBatches(requestId);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public final Object doInBackground(Object[] callbacks) {
        // Both branches call sendPayload, which branches on mode itself.
        switch (mode) {
            case 0:
                return sendPayload();
            default:
                return sendPayload();
        }
    }

    @Override
    public final void onPostExecute(Object aVoid) {
        switch (mode) {
            case 0:
                finishTask();
                return;
            default:
                finishTask();
                return;
        }
    }

    @Override
    public final void onCancelled(Object value) {
        switch (mode) {
            case 0:
                cleanup();
                return;
            default:
                cleanup();
                return;
        }
    }

    /**
     * Runs on the background thread. A JSONException while writing is swallowed, so a partly
     * filled payload is still submitted unless the task was cancelled.
     */
    public final Void sendPayload() {
        final JSONObject payload = this.payload;
        final AsyncTask task = this.task;
        int mode;
        Object owner;
        UUID requestId;
        mode = this.mode;
        owner = this.owner;
        requestId = this.requestId;
        switch (mode) {
            case 0:
                try {
                    ((FeedbackTracker)owner).eventSender.writeToJson(payload, requestId);
                    ((FeedbackTracker)owner).reportSender.writeToJson(payload, requestId);
                } catch (JSONException ignored) {
                }
                // Cancellation is checked after writing, so a task cancelled mid-write skips
                // submission; AsyncTask then calls onCancelled, which runs cleanup, instead of
                // onPostExecute.
                if (!task.isCancelled()) {
                    FileCleaner.submit("newsfeedback", payload);
                }
                break;
            default:
                try {
                    ((NewsRequestsHolder)owner).requestLog.writeToJson(payload, requestId);
                } catch (JSONException ignored) {
                }
                if (!task.isCancelled()) {
                    FileCleaner.submit("newsrequests", payload);
                }
                break;
        }
        return null;
    }

    /**
     * Runs after a background pass that was not cancelled. Example: if the task was built with
     * version 3 and pendingCount is 5 at completion, then 5 > 3 and a new flush is scheduled; at 3
     * or less nothing is scheduled. In either case the count resets to 0.
     */
    public final void finishTask() {
        int mode;
        boolean shouldFlush;
        int mode1 = 0;
        final int version = this.version;
        final Object owner = this.owner;
        mode = this.mode;
        switch(mode) {
            case 0:
                final FeedbackTracker tracker = (FeedbackTracker) owner;
                // Clears the owner's slot only if a newer task has not already replaced this one.
                if (tracker.listener == this) {
                    tracker.listener = null;
                }
                cleanup();
                shouldFlush = tracker.pendingCount > version;
                tracker.pendingCount = 0;
                if (shouldFlush) {
                    tracker.scheduleFlush();
                }
                return;
            default:
                final NewsRequestsHolder newsRequestsHolder = (NewsRequestsHolder) owner;
                if (newsRequestsHolder.activeTask == this) {
                    newsRequestsHolder.activeTask = null;
                }
                cleanup();
                if (newsRequestsHolder.requestCounter > version) {
                    // mode1 serves here as the flag for whether another upload is needed.
                    mode1 = 1;
                }
                newsRequestsHolder.requestCounter = 0;
                if (mode1 != 0) {
                    newsRequestsHolder.scheduleUpload();
                }
                return;
        }
    }

    /**
     * Runs on both completion and cancellation, passing the constructor's requestId and false to
     * takeBatches on every sender that saveBatches tagged.
     */
    public final void cleanup() {
        int mode = this.mode;
        UUID requestId = this.requestId;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                FeedbackTracker tracker = (FeedbackTracker)owner;
                tracker.eventSender.takeBatches(requestId, false);
                tracker.reportSender.takeBatches(requestId, false);
                return;
            default:
                ((NewsRequestsHolder)owner).requestLog.takeBatches(requestId, false);
                return;
        }
    }
}
