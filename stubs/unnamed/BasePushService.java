// Stand-in for androidx JobIntentService: queues each started intent and hands them, one at a time and in order, to onHandleWork on a worker thread.
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BasePushService extends Service {
    /** The platform job engine (API 26+); this stand-in always uses its own queue. */
    public interface JobEngine {
        WorkItem dequeueWork();
    }

    public final ArrayList<WorkItem> workQueue = new ArrayList<>();
    public JobEngine jobEngine;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (workQueue) {
            workQueue.add(new WorkItem(this, intent, startId));
        }
        worker.execute(this::processNext);
        return START_REDELIVER_INTENT;
    }

    private void processNext() {
        WorkItem item;
        synchronized (workQueue) {
            item = workQueue.isEmpty() ? null : workQueue.remove(0);
        }
        if (item == null) {
            return;
        }
        try {
            onHandleWork(item.getIntent());
        } finally {
            item.complete();
        }
    }

    /** Runs on the worker thread for each queued intent; the subclass does the work. */
    protected void onHandleWork(Intent intent) {
    }

    /** Called when a queue processor has finished (AdTask kind 0 drives the queue the same way). */
    public void onProcessorFinished() {
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
