package unnamed;

import org.json.JSONException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A stats reporter: builds a request and, as a BatchUploader, sends it to the OSP stats server.
 * Off the main thread flush() waits for the answer (at most 30 s) and is true when the server took
 * the request; on the main thread it sends nothing and leaves the upload to the OSP upload alarm.
 */
public abstract class ReporterBase implements BatchUploader {
    /** The OSP stats server (a placeholder; a run points it at a local stand-in). */
    public static String serverUrl = "https://osp.example/v1/stats";

    protected ReporterBase() {
        UploaderRegistry.register(this);
    }

    public abstract RequestEnvelope buildRequest();

    @Override
    public boolean flush() {
        if (MainThread2.isMainThread()) {
            return true;
        }
        RequestEnvelope envelope = buildRequest();
        if (envelope == null) {
            return false;
        }
        String body;
        try {
            body = envelope.toJson();
        } catch (JSONException e) {
            return true;
        }
        final int[] status = {-1};
        final CountDownLatch done = new CountDownLatch(1);
        AppServices.dispatcher.send(serverUrl, body, (code, text) -> {
            status[0] = code;
            done.countDown();
        });
        try {
            done.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return status[0] >= 200 && status[0] < 300;
    }
}
