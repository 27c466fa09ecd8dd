/*
 * Posts a news-request upload body and settles its batch. The 2xx check of the ResponseAdapter
 * comes back to onUploaded on the main thread, which settles the store's uuid snapshot before
 * telling the task callback.
 */
package unnamed;

import android.net.Uri;

import java.util.UUID;

/** As SessionEventsCallback, for the news-request events of a RequestBatch. */
public final class RequestEventsCallback implements ObjectConsumer, UploadListener {
    public final RequestBatch batch;
    public final UUID uuid;
    public final TaskCallback taskCallback;
    public final Uri.Builder uriBuilder;

    public RequestEventsCallback(RequestBatch batch, UUID uuid, TaskCallback taskCallback, Uri.Builder uriBuilder) {
        this.batch = batch;
        this.uuid = uuid;
        this.taskCallback = taskCallback;
        this.uriBuilder = uriBuilder;
    }

    @Override
    public final void accept(Object body) {
        // With no body nothing is sent, and the batch is settled as a failed upload.
        if (body == null) {
            onUploaded(false);
            return;
        }
        AppGlobals.httpClient.send(uriBuilder.build().toString(), (String) body, new ResponseAdapter(this, 1));
    }

    @Override
    public final void onUploaded(boolean success) {
        ((ClassMonitor) batch.store).takeBatches(uuid, success);
        taskCallback.onComplete(success, false);
    }
}
