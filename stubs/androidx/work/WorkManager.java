// Stand-in for androidx.work WorkManagerImpl: keeps requests by unique name and tag, starts each after
// its delay (main-looper timer) once its network/charging constraints hold, runs the worker on a
// background pool, retries with backoff and repeats periodic work.
package androidx.work;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ExistingWorkPolicy;
import unnamed.ImmediateExecutor;
import unnamed.ListenableFuture;
import unnamed.ListenableWorker;
import unnamed.NetworkType;
import unnamed.ResultBase;
import unnamed.ResultRetry;
import unnamed.SuccessResult;
import unnamed.WorkConstraints;
import unnamed.WorkRequest;
import unnamed.WorkSpec;
import unnamed.WorkTaskExecutor;

/**
 * Work lives only in this process's memory here, whereas androidx WorkManager stores it in a
 * database so it survives a restart; constraints are tested only when a request is about to start,
 * so running work is not stopped when they lapse as it is in androidx.
 */
public final class WorkManager {
    /** How long a request whose constraints are not met waits before they are checked again. */
    public static final long CONSTRAINT_RECHECK_MILLIS = 60000L;
    private static WorkManager instance;

    public final Context context;
    private final Handler timer = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newFixedThreadPool(4, daemon("WorkManager-worker"));
    private final WorkTaskExecutor taskExecutor =
            new WorkTaskExecutor(Executors.newSingleThreadExecutor(daemon("WorkManager-task")));
    private final Map<String, List<Entry>> byName = new HashMap<>();

    private static final class Entry {
        final WorkRequest request;
        Runnable pending;
        ListenableWorker worker;

        Entry(WorkRequest request) {
            this.request = request;
        }
    }

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new WorkManager(app != null ? app : context);
        }
        return instance;
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    public WorkTaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    public void enqueueUniqueWork(String name, ExistingWorkPolicy policy,
            List<? extends WorkRequest> work) {
        new unnamed.EnqueueWork(this, name, policy, work).enqueue();
    }

    /** KEEP leaves unfinished work under the name alone; REPLACE cancels it first. */
    public synchronized void enqueueNow(String name, ExistingWorkPolicy policy,
            List<? extends WorkRequest> work) {
        List<Entry> entries = byName.get(name);
        if (entries == null) {
            entries = new ArrayList<>();
            byName.put(name, entries);
        }
        for (Entry e : new ArrayList<>(entries)) {
            if (e.request.spec.state.isFinished()) {
                entries.remove(e);
            } else if (policy == ExistingWorkPolicy.KEEP) {
                return;
            } else {
                cancel(e);
                entries.remove(e);
            }
        }
        for (WorkRequest request : work) {
            Entry e = new Entry(request);
            entries.add(e);
            WorkSpec spec = request.spec;
            // A periodic request first runs in the flex window at the end of its first period.
            schedule(e, spec.initialDelay
                    + (spec.isPeriodic() ? spec.intervalDuration - spec.flexDuration : 0L));
        }
    }

    public synchronized void cancelUniqueWork(String name) {
        List<Entry> entries = byName.get(name);
        if (entries != null) {
            for (Entry e : entries) {
                cancel(e);
            }
        }
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (List<Entry> entries : byName.values()) {
            for (Entry e : entries) {
                if (e.request.tags.contains(tag)) {
                    cancel(e);
                }
            }
        }
    }

    /** The WorkSpecs (state and last result) of the work enqueued under a unique name. */
    public synchronized List<WorkSpec> getWorkInfos(String name) {
        // Hands back the live WorkSpec objects at once; androidx returns WorkInfo snapshots
        // through a ListenableFuture.
        List<WorkSpec> specs = new ArrayList<>();
        List<Entry> entries = byName.get(name);
        if (entries != null) {
            for (Entry e : entries) {
                specs.add(e.request.spec);
            }
        }
        return specs;
    }

    private void cancel(Entry e) {
        if (e.request.spec.state.isFinished()) {
            return;
        }
        e.request.spec.state = WorkSpec.State.CANCELLED;
        if (e.pending != null) {
            timer.removeCallbacks(e.pending);
            e.pending = null;
        }
        if (e.worker != null) {
            e.worker.stop();
        }
    }

    private void schedule(Entry e, long delayMillis) {
        Runnable start = () -> start(e);
        e.pending = start;
        timer.postDelayed(start, Math.max(0L, delayMillis));
    }

    private void start(Entry e) {
        WorkSpec spec = e.request.spec;
        synchronized (this) {
            e.pending = null;
            if (spec.state != WorkSpec.State.ENQUEUED) {
                return;
            }
            if (!constraintsMet(spec.constraints)) {
                schedule(e, CONSTRAINT_RECHECK_MILLIS);
                return;
            }
            spec.state = WorkSpec.State.RUNNING;
        }
        pool.execute(() -> run(e));
    }

    private void run(Entry e) {
        WorkSpec spec = e.request.spec;
        final ListenableFuture future;
        try {
            Class<?> type = Class.forName(spec.workerClassName, true,
                    WorkManager.class.getClassLoader());
            // Workers are built by reflection through a (Context, WorkerParameters) constructor;
            // androidx goes through its WorkerFactory, which the app can replace.
            ListenableWorker worker = (ListenableWorker) type
                    .getDeclaredConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(UUID.fromString(spec.id),
                            e.request.tags, spec.runAttemptCount, pool));
            synchronized (this) {
                e.worker = worker;
            }
            future = worker.startWork();
        } catch (Throwable t) {
            finish(e, null);
            return;
        }
        future.addListener(() -> {
            ResultBase result = null;
            try {
                result = (ResultBase) future.get();
            } catch (Exception ignored) {
                // A failed or cancelled future counts as a failure.
            }
            finish(e, result);
        }, new ImmediateExecutor(0));
    }

    private synchronized void finish(Entry e, ResultBase result) {
        e.worker = null;
        WorkSpec spec = e.request.spec;
        if (spec.state == WorkSpec.State.CANCELLED) {
            return;
        }
        spec.result = result;
        if (result instanceof ResultRetry) {
            spec.runAttemptCount++;
            spec.state = WorkSpec.State.ENQUEUED;
            schedule(e, spec.backoffDelay(spec.runAttemptCount));
        } else if (spec.isPeriodic()) {
            spec.runAttemptCount = 0;
            spec.state = WorkSpec.State.ENQUEUED;
            schedule(e, spec.intervalDuration);
        } else {
            spec.state = result instanceof SuccessResult
                    ? WorkSpec.State.SUCCEEDED : WorkSpec.State.FAILED;
        }
    }

    /**
     * Only a connected network and charging are checked here, and unmet requests are polled every
     * minute; androidx honours its other constraints too and starts work when its tracked
     * constraints change.
     */
    private boolean constraintsMet(WorkConstraints c) {
        if (c.requiredNetworkType == NetworkType.CONNECTED) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return false;
            }
        }
        if (c.requiresCharging) {
            Intent battery = context.registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery == null || battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == 0) {
                return false;
            }
        }
        return true;
    }
}
