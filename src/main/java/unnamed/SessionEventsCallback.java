package unnamed;

import android.net.Uri;

import java.util.UUID;

/**
 * Gets the body built by RequestTask, posts it to the session-events URL, and settles the batch:
 * the sent events leave the queue on success and stay on failure.
 */
public final class SessionEventsCallback implements ObjectConsumer, UploadListener {
    public final EventBatch batch;
    public final UUID uuid;
    public final TaskCallback taskCallback;
    public final TimedCallback timedCallback;
    public final Uri.Builder uriBuilder;

    public SessionEventsCallback(EventBatch batch, UUID uuid, TaskCallback taskCallback, TimedCallback timedCallback, Uri.Builder uriBuilder) {
        this.batch = batch;
        this.uuid = uuid;
        this.taskCallback = taskCallback;
        this.timedCallback = timedCallback;
        this.uriBuilder = uriBuilder;
    }

    @Override
    public final void accept(Object body) {
        if (body == null) {
            onUploaded(false);
            return;
        }
        AppGlobals.httpClient.send(uriBuilder.build().toString(), (String) body, new ResponseAdapter(this, 1));
    }

    @Override
    public final void onUploaded(boolean success) {
        ((ClassMonitor) batch.store).takeBatches(uuid, success);
        timedCallback.onDone(success);
        taskCallback.onComplete(success, false);
    }
}
