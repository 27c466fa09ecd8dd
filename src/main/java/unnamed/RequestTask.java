package unnamed;

import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Builds an upload body off the main thread: the header fields already in json plus every list
 * of the batch's store as snapshotted under uuid. kind 1 is a session-events batch, 2 a
 * news-requests batch. Returns the JSON text.
 */
public final class RequestTask implements Callable<Object> {
    public final Object batch;
    public final JSONObject json;
    public final UUID uuid;
    public final int kind;

    public RequestTask(Object batch, JSONObject json, UUID uuid, int kind) {
        this.batch = batch;
        this.json = json;
        this.uuid = uuid;
        this.kind = kind;
    }

    @Override
    public final Object call() throws Exception {
        Object store = kind == 1 ? ((EventBatch) batch).store : ((RequestBatch) batch).store;
        ((ClassMonitor) store).writeToJson(json, uuid);
        return json.toString();
    }
}
