/*
 * Routes Handler messages to one of several targets, chosen by the integer type fixed at
 * construction: broadcast delivery (0), player state updates (1), codec input-buffer queuing (3),
 * feedback and request-log uploads (4 and 5), a request dispatcher (6) and statistics counters
 * (7). Type 2 changes only how dispatchMessage delivers messages, and every other type falls back
 * to Handler's default handling. Each branch casts target to the class it expects, so a handler
 * must be built with a matching pair. Each message is handled on the looper's thread. The
 * dispatcher and stats branches pass unknown what codes on to a main-thread handler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class DispatchHandler extends Handler {
    /**
     * The object this handler's branch works on; its class must match type (a CodecWrapper for 3,
     * a Dispatcher for 6, Stats for 7), or the casts throw ClassCastException.
     */
    public final Object target;
    /**
     * Selects the branch in both dispatchMessage and handleMessage and never changes after
     * construction.
     */
    public final int type;

    public DispatchHandler(Looper looper, Object target, int type) {
        super(looper);
        this.type = type;
        this.target = target;
    }

    /**
     * Public, non-final path into Handler's standard dispatch, taken only for type 2, so a
     * subclass can override it to change how those messages are delivered.
     */
    public void dispatchMessageDirect(Message message) {
        super.dispatchMessage(message);
    }

    @Override
    public final void dispatchMessage(Message message) {
        switch (this.type) {
            case 2:
                dispatchMessageDirect(message);
                return;
            default:
                super.dispatchMessage(message);
                return;
        }
    }

    /**
     * what 0 queues a plain input buffer, 1 queues an encrypted one with its crypto info, 2
     * signals flushCondition, and any other code is reported as an IllegalStateException carrying
     * the code. Codec errors are reported to the owner instead of being thrown, so the looper
     * keeps running.
     */
    private final void queueCodecBuffer(Message message) {
        CodecWrapper codecWrapper = (CodecWrapper) this.target;
        BufferEntry bufferEntry;
        int what = message.what;
        if (what == 0) {
            bufferEntry = (BufferEntry) message.obj;
            try {
                codecWrapper.codec.queueInputBuffer(bufferEntry.index, 0, bufferEntry.size, bufferEntry.presentationTimeUs, bufferEntry.flags);
            } catch (RuntimeException e) {
                PrefsManager.report(codecWrapper.owner, e);
            }
        } else if (what == 1) {
            bufferEntry = (BufferEntry) message.obj;
            try {
                // The secure queue call runs while holding the shared poolLock, so it never
                // overlaps other code holding that lock.
                synchronized (CodecWrapper.poolLock) {
                    codecWrapper.codec.queueSecureInputBuffer(bufferEntry.index, 0, bufferEntry.cryptoInfo, bufferEntry.presentationTimeUs, bufferEntry.flags);
                }
            } catch (RuntimeException e) {
                PrefsManager.report(codecWrapper.owner, e);
            }
        } else if (what == 2) {
            codecWrapper.flushCondition.signal();
            bufferEntry = null;
        } else {
            PrefsManager.report(codecWrapper.owner, new IllegalStateException(String.valueOf(message.what)));
            bufferEntry = null;
        }
        // Only cases 0 and 1 set bufferEntry, and their catch blocks fall through, so those
        // entries return to the pool even when queuing failed. The pool is a static deque shared
        // by every wrapper, so it is changed only under its own monitor.
        if (bufferEntry != null) {
            ArrayDeque<BufferEntry> pool = CodecWrapper.pool;
            synchronized (pool) {
                pool.add(bufferEntry);
            }
        }
    }

    /**
     * Same as the first constructor, with the arguments in a different order.
     */
    public DispatchHandler(Object obj, Looper looper, int i) {
        super(looper);
        this.type = i;
        this.target = obj;
    }

    /**
     * Builds a type 2 handler, whose messages go through dispatchMessageDirect; target holds the
     * main Looper, and no handleMessage branch reads it for this type.
     */
    public DispatchHandler(Looper looper) {
        super(looper);
        this.type = 2;
        this.target = Looper.getMainLooper();
    }

    @Override
    public void handleMessage(Message message) {
        switch (this.type) {
            case 0:
                // Only what 1 drains broadcasts, and its loop returns from inside, so
                // super.handleMessage runs only for other codes.
                if (message.what == 1) {
                    ReceiverDispatcher receiverDispatcher = (ReceiverDispatcher) this.target;
                    while (true) {
                        PendingBroadcast[] pendingBroadcasts;
                        synchronized (receiverDispatcher.lock) {
                            // The pending list is copied and cleared under the lock, then
                            // delivered outside it, so receivers may queue new broadcasts during
                            // onReceive. Those are picked up by the next pass, and the loop ends
                            // only when a snapshot finds the list empty.
                            int size = receiverDispatcher.pending.size();
                            if (size <= 0) {
                                return;
                            }
                            pendingBroadcasts = new PendingBroadcast[size];
                            receiverDispatcher.pending.toArray(pendingBroadcasts);
                            receiverDispatcher.pending.clear();
                        }
                        for (PendingBroadcast pendingBroadcast : pendingBroadcasts) {
                            int receiverCount = ((ArrayList) pendingBroadcast.receivers).size();
                            for (int j = 0; j < receiverCount; j++) {
                                ReceiverRecord receiverRecord = (ReceiverRecord) ((ArrayList) pendingBroadcast.receivers).get(j);
                                // Records flagged skipped stay in the list but are not called.
                                if (!receiverRecord.skipped) {
                                    receiverRecord.receiver.onReceive(receiverDispatcher.context, (Intent) pendingBroadcast.intent);
                                }
                            }
                        }
                    }
                }
                super.handleMessage(message);
                return;
            case 1: {
                PlayerState2 playerState = (PlayerState2) this.target;
                switch (message.what) {
                    case 0: {
                        UpdateInfo updateInfo = (UpdateInfo) message.obj;
                        // pendingCount holds operations not yet acknowledged; each update
                        // subtracts its operationCount, and the state is published only when this
                        // reaches zero. Example: with pendingCount 3, an update covering 2 leaves
                        // 1 and only stores its values; the next update covering 1 brings it to 0
                        // and publishes.
                        int remaining = playerState.pendingCount -= updateInfo.operationCount;
                        // hasTimeline and the two stored values persist across messages, so a
                        // value carried by an earlier update of the same batch is still published
                        // when the count reaches zero.
                        if (updateInfo.hasTimelineValue) {
                            playerState.hasTimeline = true;
                            playerState.timelineValue = updateInfo.timelineValue;
                        }
                        if (updateInfo.hasPositionValue) {
                            playerState.positionValue = updateInfo.positionValue;
                        }
                        if (remaining == 0) {
                            Timeline timeline = updateInfo.state.timeline;
                            // Moving from a non-empty timeline to an empty one resets the window
                            // index to -1 and the position and period index to zero.
                            if (!playerState.playerHolder.timeline.isEmpty() && timeline.isEmpty()) {
                                playerState.windowIndex = -1;
                                playerState.positionUs = 0L;
                                playerState.periodIndex = 0;
                            }
                            if (!timeline.isEmpty()) {
                                List list = Arrays.asList(((ArrayTimeline) timeline).children);
                                // The timeline's children must match periods one to one; a size
                                // mismatch fails the check before anything is published.
                                Preconditions.checkArgument(list.size() == playerState.periods.size());
                                for (int i = 0; i < list.size(); i++) {
                                    ((PeriodHolder) playerState.periods.get(i)).getClass();
                                }
                            }
                            // The flag is read and cleared before the callback, so the next batch
                            // starts with no pending timeline value.
                            boolean hadTimeline = playerState.hasTimeline;
                            playerState.hasTimeline = false;
                            playerState.onTimelineUpdated(updateInfo.state, hadTimeline, playerState.timelineValue, 1, playerState.positionValue, false);
                        }
                        return;
                    }
                    case 1: {
                        float floatValue = (Float) message.obj;
                        // A non-zero arg1 marks this message as the answer to one outstanding
                        // volume update. The value is stored and listeners are told only once no
                        // updates remain outstanding and it differs from the current volume, so
                        // intermediate values are dropped.
                        if (message.arg1 != 0) {
                            playerState.pendingUpdates--;
                        }
                        if (playerState.pendingUpdates == 0 && playerState.currentVolume != floatValue) {
                            playerState.currentVolume = floatValue;
                            VolumeEvent volumeEvent = new VolumeEvent(floatValue);
                            // The listener list is copied before it is handed to the invoker.
                            CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>(playerState.listeners);
                            playerState.notifyListeners(new ListenerInvoker(listeners, 5, volumeEvent));
                        }
                        return;
                    }
                    // Any other what code for type 1 is unexpected and throws.
                    default:
                        throw new IllegalStateException();
                }
            }
            case 3:
                queueCodecBuffer(message);
                return;
            case 4: {
                int what = message.what;
                Object target = this.target;
                if (what == 1) {
                    FeedbackTracker feedbackTracker = (FeedbackTracker) target;
                    // An upload starts only when tracking is enabled, a session exists and no
                    // upload is in flight; this branch sets sending but never clears it, so
                    // overlapping uploads are blocked.
                    if (feedbackTracker.enabled && feedbackTracker.adSession != null && !feedbackTracker.sending) {
                        // With an empty queue nothing is sent, and the sender's restart() is
                        // called instead.
                        if (feedbackTracker.eventQueue.events.size() <= 0) {
                            feedbackTracker.eventsSender.restart();
                        } else {
                            // The first argument is true while fewer than 15 articles were
                            // clicked: 14 gives true, 15 gives false.
                            EventBatch eventBatch = new EventBatch(feedbackTracker.articlesClicked < 15, feedbackTracker.props, feedbackTracker.eventSender);
                            feedbackTracker.sending = true;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            AppConfig session = feedbackTracker.adSession;
                            TimedCallback timedCallback = new TimedCallback(feedbackTracker, elapsedRealtime, 3);
                            TaskCallback taskCallback = new TaskCallback(26, feedbackTracker);
                            Uri uri = Uri.parse(session.baseUrl);
                            Uri.Builder builder = new Uri.Builder();
                            // The scheme, authority and path come from the session base URL, and
                            // the endpoint segment is appended to them. rts is the current time
                            // in whole seconds.
                            builder.scheme(uri.getScheme()).encodedAuthority(uri.getEncodedAuthority())
                                    .encodedPath(uri.getEncodedPath()).appendEncodedPath("log_session_events")
                                    .appendQueryParameter("product", "newslite")
                                    .appendQueryParameter("realtime", String.valueOf(eventBatch.realtime))
                                    .appendQueryParameter("rts", String.valueOf(System.currentTimeMillis() / 1000L));
                            Map<?, ?> experiments = (Map<?, ?>) eventBatch.experiments;
                            JSONObject object = new JSONObject();
                            // A JSONException is swallowed, so the body keeps whatever fields were
                            // put before the failure and the upload still goes ahead.
                            try {
                                object.put("news_device_id", session.deviceId);
                                object.put("app_version", (String) DeviceInfo.appVersion.get());
                                JSONObject experimentsJson = new JSONObject();
                                for (Map.Entry<?, ?> entry : experiments.entrySet()) {
                                    experimentsJson.put((String) entry.getKey(), entry.getValue());
                                }
                                object.put("experiments", experimentsJson);
                                object.put("access_type", DeviceUtils.accessType());
                                String advertisingId = AppPrefs.preferences.getString("real_advertising_id", null);
                                // The advertising id is included only when a non-empty value is
                                // stored.
                                if (!TextUtils.isEmpty(advertisingId)) {
                                    object.put("gaid", advertisingId);
                                }
                            } catch (JSONException ignored) {
                            }
                            // A fresh UUID tags this upload. The batches are saved under it before
                            // the network task runs, and both the task and its callback receive
                            // the same UUID along with the URL builder.
                            UUID uuid = UUID.randomUUID();
                            ((ClassMonitor) eventBatch.store).saveBatches(uuid);
                            NetworkRunner.execute(new RequestTask(eventBatch, object, uuid, 1),
                                    new SessionEventsCallback(eventBatch, uuid, taskCallback, timedCallback, builder));
                        }
                    }
                } else if (what == 2) {
                    FeedbackTracker feedbackTracker = (FeedbackTracker) target;
                    AppConfig session = feedbackTracker.adSession;
                    if (session != null) {
                        String deviceId = session.deviceId;
                        // Session info is sent at most once per device id held in
                        // reportedSessions, and only after the tracker is initialized.
                        if (!feedbackTracker.reportedSessions.contains(deviceId) && feedbackTracker.initialized) {
                            boolean hasSessions;
                            if (feedbackTracker.counters.sessionCount > 0) {
                                hasSessions = true;
                            } else {
                                hasSessions = false;
                            }
                            // A positive session count uses the current time. Otherwise the
                            // stored one is used, and a timestamp never stored reads as 0, which
                            // skips the report.
                            long timestamp = hasSessions ? System.currentTimeMillis() : feedbackTracker.prefs.getLong("feedback_tracker_session_info_last_timestamp", 0L);
                            if (timestamp > 0L) {
                                JSONObject sessionInfo = JsonBuilder.sessionInfo(feedbackTracker.adSession, timestamp);
                                // The id is recorded before the request is sent, so a repeated
                                // what 2 for the same device does nothing even while the first
                                // request is still running.
                                feedbackTracker.reportedSessions.add(deviceId);
                                AppConfig currentSession = feedbackTracker.adSession;
                                SessionInfoCallback callback = new SessionInfoCallback(feedbackTracker, deviceId, hasSessions, timestamp);
                                Uri uri = Uri.parse(currentSession.baseUrl);
                                Uri.Builder builder = new Uri.Builder();
                                builder.scheme(uri.getScheme()).encodedAuthority(uri.getEncodedAuthority())
                                        .encodedPath(uri.getEncodedPath()).appendEncodedPath("log_session_info")
                                        .appendQueryParameter("product", "newslite")
                                        .appendQueryParameter("rts", String.valueOf(System.currentTimeMillis() / 1000L));
                                // The callback receives the device id, whether a session was
                                // counted and the timestamp used, along with the HTTP response.
                                AppGlobals.httpClient.send(builder.build().toString(), sessionInfo.toString(), new ResponseAdapter(callback, 1));
                            }
                        }
                    }
                } else if (what == 3) {
                    FeedbackTracker feedbackTracker = (FeedbackTracker) target;
                    // A count of zero or less schedules no task.
                    if (feedbackTracker.pendingCount > 0) {
                        NewsFeedbackTask task = new NewsFeedbackTask(feedbackTracker, feedbackTracker.pendingCount);
                        TaskExecutor.execute(feedbackTracker.executor, task, new Void[0]);
                    }
                }
                return;
            }
            case 5: {
                int what = message.what;
                if (what == 1) {
                    NewsRequestsHolder requestTracker = (NewsRequestsHolder) this.target;
                    // Same gating as the session-events upload, using the uploading flag; an empty
                    // queue only calls restart() on the upload timer.
                    if (requestTracker.enabled && requestTracker.session != null && !requestTracker.uploading) {
                        if (requestTracker.eventQueue.events.isEmpty()) {
                            requestTracker.uploadTimer.restart();
                        } else {
                            AppConfig session = requestTracker.session;
                            RequestBatch requestBatch = new RequestBatch(session, session.deviceId, requestTracker.requestLog);
                            requestTracker.uploading = true;
                            TaskCallback taskCallback = new TaskCallback(27, requestTracker);
                            URL url;
                            try {
                                // Here the base URL is parsed with java.net.URL. If it is
                                // malformed, nothing is sent and the callback gets false for both
                                // flags; uploading has already been set to true by then.
                                url = new URL(((AppConfig) requestBatch.session).baseUrl);
                            } catch (MalformedURLException e) {
                                taskCallback.onComplete(false, false);
                                return;
                            }
                            Uri.Builder builder = new Uri.Builder();
                            // The protocol, authority and path of the base URL feed the builder,
                            // and the endpoint segment is appended after the path.
                            builder.scheme(url.getProtocol()).encodedAuthority(url.getAuthority())
                                    .encodedPath(url.getPath()).appendEncodedPath("log_request_events")
                                    .appendQueryParameter("product", "newslite")
                                    .appendQueryParameter("realtime", String.valueOf(requestBatch.realtime))
                                    .appendQueryParameter("rts", String.valueOf(System.currentTimeMillis() / 1000L));
                            String deviceId = (String) requestBatch.deviceId;
                            JSONObject object = new JSONObject();
                            try {
                                // An empty device id or missing package info leaves that field out
                                // of the body.
                                if (!TextUtils.isEmpty(deviceId)) {
                                    object.put("news_device_id", deviceId);
                                }
                                Context context = AppGlobals.context;
                                PackageInfo info = DeviceInfo.getPackageInfo(context, context.getPackageName());
                                if (info != null) {
                                    object.put("app_version", info.versionName);
                                }
                                object.put("access_type", DeviceUtils.accessType());
                                String androidId = (String) DeviceInfo.androidId.get();
                                String hashedAndroidId;
                                // Only a non-null Android id is hashed, and only a non-empty hash
                                // is sent.
                                if (androidId == null) {
                                    hashedAndroidId = null;
                                } else {
                                    hashedAndroidId = DeviceUtils.hashId(androidId);
                                }
                                if (!TextUtils.isEmpty(hashedAndroidId)) {
                                    object.put("android_id", hashedAndroidId);
                                }
                                object.put("product", "newslite");
                                // org.json's put removes the key when the value is null, so a
                                // missing imei or advertising id is simply absent from the body.
                                object.put("imei", AppPrefs.getIm());
                                object.put("gaid", AppPrefs.preferences.getString("real_advertising_id", null));
                            } catch (JSONException ignored) {
                            }
                            // As with session events, the batches are saved under a fresh UUID
                            // before the network task starts.
                            UUID uuid = UUID.randomUUID();
                            ((ClassMonitor) requestBatch.store).saveBatches(uuid);
                            NetworkRunner.execute(new RequestTask(requestBatch, object, uuid, 2),
                                    new RequestEventsCallback(requestBatch, uuid, taskCallback, builder));
                        }
                    }
                } else if (what == 2) {
                    NewsRequestsHolder requestTracker = (NewsRequestsHolder) this.target;
                    // A counter of zero or less schedules no task.
                    if (requestTracker.requestCounter > 0) {
                        NewsFeedbackTask task = new NewsFeedbackTask(requestTracker, requestTracker.requestCounter);
                        TaskExecutor.execute(requestTracker.executor, task, new Void[0]);
                    }
                }
                return;
            }
            case 6:
                switch (message.what) {
                    case 1: {
                        DispatchAction dispatchAction = (DispatchAction) message.obj;
                        ((Dispatcher) this.target).submit(dispatchAction, true);
                        break;
                    }
                    case 2: {
                        DispatchAction dispatchAction = (DispatchAction) message.obj;
                        Dispatcher dispatcher = (Dispatcher) this.target;
                        // Cancelling looks in three places: the hunter registered under key, the
                        // paused map if the action's tag is paused, and the failed map awaiting
                        // replay.
                        String key = dispatchAction.key;
                        Action action = (Action) dispatcher.hunters.get(key);
                        if (action != null) {
                            action.detach(dispatchAction);
                            // The hunter is removed from hunters only when its cancel() returns
                            // true; otherwise it stays registered.
                            if (action.cancel()) {
                                dispatcher.hunters.remove(key);
                                if (dispatchAction.holder.loggingEnabled) {
                                    DispatchLog.log("Dispatcher", "canceled", dispatchAction.request.logId());
                                }
                            }
                        }
                        if (dispatcher.pausedTags.contains(dispatchAction.tag)) {
                            dispatcher.pausedActions.remove(dispatchAction.target());
                            if (dispatchAction.holder.loggingEnabled) {
                                DispatchLog.log("Dispatcher", "canceled", dispatchAction.request.logId(), "because paused request got canceled");
                            }
                        }
                        DispatchAction removed = (DispatchAction) dispatcher.failedActions.remove(dispatchAction.target());
                        if (removed != null && removed.holder.loggingEnabled) {
                            DispatchLog.log("Dispatcher", "canceled", removed.request.logId(), "from replaying");
                        }
                        break;
                    }
                    case 4: {
                        Action action = (Action) message.obj;
                        ((Dispatcher) this.target).complete(action);
                        break;
                    }
                    case 5: {
                        Action action = (Action) message.obj;
                        ((Dispatcher) this.target).retry(action);
                        break;
                    }
                    case 6: {
                        Action action = (Action) message.obj;
                        ((Dispatcher) this.target).fail(action, false);
                        break;
                    }
                    case 7: {
                        Dispatcher dispatcher = (Dispatcher) this.target;
                        // The batch is copied and cleared before posting, so the main thread gets
                        // the copy as what 8 while new completions start a fresh batch.
                        ArrayList delivered = new ArrayList<>(dispatcher.batch);
                        dispatcher.batch.clear();
                        Handler mainHandler = dispatcher.mainHandler;
                        mainHandler.sendMessage(mainHandler.obtainMessage(8, delivered));
                        // Whether to log is decided by the first action's owner; an empty batch is
                        // still posted but never logged.
                        if (delivered.isEmpty() || !((Action) delivered.get(0)).owner.loggingEnabled) {
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        for (Object item : delivered) {
                            Action action = (Action) item;
                            if (builder.length() > 0) {
                                builder.append(", ");
                            }
                            builder.append(DispatchLog.describe(action));
                        }
                        DispatchLog.log("Dispatcher", "delivered", builder.toString());
                        break;
                    }
                    case 9: {
                        NetworkInfo networkInfo = (NetworkInfo) message.obj;
                        Dispatcher dispatcher = (Dispatcher) this.target;
                        ExecutorService executorService = dispatcher.service;
                        // Only a ThreadPoolExecutor2 is resized; any other executor keeps its
                        // size.
                        if (executorService instanceof ThreadPoolExecutor2) {
                            ThreadPoolExecutor2 threadPool = (ThreadPoolExecutor2) executorService;
                            // the network based sizing is switched off, so the pool always gets 3 threads
                            if (networkInfo != null && 0 != 0) {
                                switch (networkInfo.getType()) {
                                    case 0:
                                        switch (networkInfo.getSubtype()) {
                                            case 1:
                                            case 2:
                                                threadPool.setThreadCount(1);
                                                break;
                                            case 3:
                                            case 4:
                                            case 5:
                                            case 6:
                                            case 12:
                                                threadPool.setThreadCount(2);
                                                break;
                                            case 13:
                                            case 14:
                                            case 15:
                                                threadPool.setThreadCount(3);
                                                break;
                                            default:
                                                threadPool.setThreadCount(3);
                                                break;
                                        }
                                        break;
                                    case 1:
                                    case 6:
                                    case 9:
                                        threadPool.setThreadCount(4);
                                        break;
                                    default:
                                        threadPool.setThreadCount(3);
                                        break;
                                }
                            } else {
                                threadPool.setThreadCount(3);
                            }
                        }

                        // Nothing is replayed when networkInfo is null or not connected. Otherwise
                        // each failed action is taken out of the map through the iterator and
                        // resubmitted with false.
                        if (networkInfo != null && networkInfo.isConnected() && dispatcher.failedActions.size() > 0) {
                            Iterator iterator = dispatcher.failedActions.values().iterator();
                            while (iterator.hasNext()) {
                                DispatchAction dispatchAction = (DispatchAction) iterator.next();
                                iterator.remove();
                                if (dispatchAction.holder.loggingEnabled) {
                                    DispatchLog.log("Dispatcher", "replaying", dispatchAction.request.logId());
                                }
                                dispatcher.submit(dispatchAction, false);
                            }
                        }
                        break;
                    }
                    // what 10 is accepted and ignored.
                    case 10:
                        break;
                    case 11: {
                        Object tag = message.obj;
                        Dispatcher dispatcher = (Dispatcher) this.target;
                        // Pausing a tag that is already paused stops here, because adding it to
                        // the set fails.
                        if (!dispatcher.pausedTags.add(tag)) {
                            break;
                        }
                        Iterator iterator = dispatcher.hunters.values().iterator();
                        while (iterator.hasNext()) {
                            Action action = (Action) iterator.next();
                            boolean loggingEnabled = action.owner.loggingEnabled;
                            DispatchAction single = action.action;
                            ArrayList joined = action.actions;
                            boolean hasJoined = joined != null && !joined.isEmpty();
                            if (single == null && !hasJoined) {
                                continue;
                            }
                            // Both the hunter's single action and its joined list are checked;
                            // each action with the tag is detached and kept in pausedActions under
                            // its target until the tag is resumed.
                            if (single != null && single.tag.equals(tag)) {
                                action.detach(single);
                                dispatcher.pausedActions.put(single.target(), single);
                                if (loggingEnabled) {
                                    DispatchLog.log("Dispatcher", "paused", single.request.logId(), "because tag '" + tag + "' was paused");
                                }
                            }
                            if (hasJoined) {
                                // The joined list is walked from the end, so if detach removes
                                // entries, the indices still to be visited stay valid.
                                for (int i = joined.size() - 1; i >= 0; i--) {
                                    DispatchAction dispatchAction = (DispatchAction) joined.get(i);
                                    if (dispatchAction.tag.equals(tag)) {
                                        action.detach(dispatchAction);
                                        dispatcher.pausedActions.put(dispatchAction.target(), dispatchAction);
                                        if (loggingEnabled) {
                                            DispatchLog.log("Dispatcher", "paused", dispatchAction.request.logId(),
                                                    "because tag '" + tag + "' was paused");
                                        }
                                    }
                                }
                            }
                            // When cancel() returns true, the hunter is removed through the
                            // iterator, which is the only way to drop it from hunters during this
                            // loop.
                            if (action.cancel()) {
                                iterator.remove();
                                if (loggingEnabled) {
                                    DispatchLog.log("Dispatcher", "canceled", DispatchLog.describe(action), "all actions paused");
                                }
                            }
                        }
                        break;
                    }
                    case 12: {
                        Object tag = message.obj;
                        Dispatcher dispatcher = (Dispatcher) this.target;
                        // Resuming a tag that was not paused does nothing. Matching paused actions
                        // are removed and sent together to the main thread as what 13, and no
                        // message is posted when none match.
                        if (dispatcher.pausedTags.remove(tag)) {
                            List resumed = null;
                            Iterator iterator = dispatcher.pausedActions.values().iterator();
                            while (iterator.hasNext()) {
                                DispatchAction dispatchAction = (DispatchAction) iterator.next();
                                if (dispatchAction.tag.equals(tag)) {
                                    if (resumed == null) {
                                        resumed = new ArrayList();
                                    }
                                    resumed.add(dispatchAction);
                                    iterator.remove();
                                }
                            }
                            if (resumed != null) {
                                Handler mainHandler = dispatcher.mainHandler;
                                mainHandler.sendMessage(mainHandler.obtainMessage(13, resumed));
                            }
                        }
                        break;
                    }
                    default:
                        // Unknown what codes are wrapped with the message in a MessageRunnable and
                        // posted to the main-thread handler.
                        MainThreadHolder.handler.post(new MessageRunnable(this, message, 5));
                        break;
                }
                return;
            case 7: {
                Object target = this.target;
                switch (message.what) {
                    case 0:
                        ((Stats) target).hits += 1L;
                        return;
                    case 1:
                        ((Stats) target).misses += 1L;
                        return;
                    case 2: {
                        Stats stats = (Stats) target;
                        // The size comes from arg1, so it is limited to the int range; download
                        // sizes in case 4 travel as a Long in obj instead, which must be non-null
                        // to unbox.
                        long size = message.arg1;
                        // Running average: the count is incremented first, the size is added to
                        // the total, and the new total is divided by the count. Example: a total
                        // of 300 over 2 entries plus a size of 600 gives count 3, total 900 and
                        // average 300.
                        int count = ++stats.originalCount;
                        stats.averageOriginalSize = (stats.totalOriginalSize += size) / count;
                        return;
                    }
                    case 3: {
                        Stats stats = (Stats) target;
                        long size = message.arg1;
                        int count = ++stats.transformedCount;
                        stats.averageTransformedSize = (stats.totalTransformedSize += size) / count;
                        return;
                    }
                    case 4: {
                        Stats stats = (Stats) target;
                        Long size = (Long) message.obj;
                        stats.downloadCount++;
                        long total = stats.totalDownloadSize;
                        stats.averageDownloadSize = (stats.totalDownloadSize = size + total) / stats.downloadCount;
                        return;
                    }
                    default:
                        // Unknown what codes go to the main-thread handler wrapped in a
                        // MessageRunnable.
                        MainThreadHolder.handler.post(new MessageRunnable(this, message, 7));
                        return;
                }
            }
            default:
                // Types without a branch here, including 2, use Handler's default handleMessage.
                super.handleMessage(message);
                return;
        }
    }
}
