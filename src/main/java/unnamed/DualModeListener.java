/*
 * Task listener with two modes chosen by its constructor. In mode 0 it looks up each signal type
 * in a table of event sets and records the started, failed or succeeded event; types missing from
 * the table are ignored. In mode 1, and only while the signal timing flag is on, it times tasks on
 * the elapsed-realtime clock. A renderer start stores its start time, and a preloaded loader or
 * server transaction start stores the loader start and posts it to the reporter's queue. A
 * renderer success or failure stores the time since that start. Task creation is ignored in both
 * modes.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Map;

public final class DualModeListener implements TaskListener {
    /**
     * A map of signal type to event set in mode 0, a SignalTimings in mode 1.
     */
    public final Object first;
    /**
     * The event recorder in mode 0, the timing reporter in mode 1.
     */
    public final Object second;
    /**
     * Set only by the constructors, to 0 or 1; every switch treats any value other than 0 as
     * timing mode.
     */
    public final int mode;

    /**
     * Event mode: first holds the table and second the recorder.
     */
    public DualModeListener(EventRecorder recorder, Map map) {
        this.mode = 0;
        this.first = map;
        this.second = recorder;
    }

    @Override
    public final void onTaskCreated(String str) {
    }

    @Override
    public final void onTaskStarted(SignalType signalType, String str) {
        switch (this.mode) {
            case 0:
                Map map = (Map) this.first;
                // A signal type without an entry in the table records nothing.
                if (map.containsKey(signalType)) {
                    ((EventRecorder) this.second).record(((TaskEventSet) map.get(signalType)).started);
                    return;
                }
                return;
            default:
                // The flag is read on every call, so turning it off stops timing for the next
                // event.
                if (((Boolean) AdSettings.INSTANCE.flags.get(AdFlags.SIGNAL_TIMING_ENABLED)).booleanValue()) {
                    if (SignalType.RENDERER == signalType) {
                        SignalTimings timings = (SignalTimings) this.first;
                        // getClass() only checks that the clock is non-null; the time itself comes
                        // from SystemClock.
                        AdRuntime.INSTANCE.clock.getClass();
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        synchronized (timings) {
                            synchronized (timings.rendererStartLock) {
                                timings.rendererStart = elapsedRealtime;
                            }
                        }
                    } else if (SignalType.PRELOADED_LOADER == signalType || SignalType.SERVER_TRANSACTION == signalType) {
                        SignalTimings timings = (SignalTimings) this.first;
                        AdRuntime.INSTANCE.clock.getClass();
                        timings.setLoaderStart(SystemClock.elapsedRealtime());
                        TimingReporter reporter = (TimingReporter) this.second;
                        // Reads back the stored loader start, so the posted value is the one the
                        // timings now hold.
                        long loaderStart = ((SignalTimings) this.first).getLoaderStart();
                        ((TaskQueue) reporter.target).post(new DeferredUpdate(reporter, loaderStart, 4));
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onTaskFailed(SignalType signalType, String str, Throwable error) {
        switch (this.mode) {
            case 0:
                Map map = (Map) this.first;
                if (map.containsKey(signalType)) {
                    ((EventRecorder) this.second).record(((TaskEventSet) map.get(signalType)).failed);
                    return;
                }
                return;
            default:
                if (((Boolean) AdSettings.INSTANCE.flags.get(AdFlags.SIGNAL_TIMING_ENABLED)).booleanValue() && SignalType.RENDERER == signalType) {
                    SignalTimings timings = (SignalTimings) this.first;
                    // A zero start counts as no renderer start stored, so no duration is written;
                    // for example, a start of 1000 ms and a current time of 1450 ms store 450.
                    if (timings.getRendererStart() != 0) {
                        AdRuntime.INSTANCE.clock.getClass();
                        long elapsedRealtime = SystemClock.elapsedRealtime() - timings.getRendererStart();
                        synchronized (timings) {
                            synchronized (timings.rendererDurationLock) {
                                timings.rendererDuration = elapsedRealtime;
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onTaskSucceeded(SignalType signalType, String str) {
        switch (this.mode) {
            case 0:
                Map map = (Map) this.first;
                if (map.containsKey(signalType)) {
                    ((EventRecorder) this.second).record(((TaskEventSet) map.get(signalType)).succeeded);
                    return;
                }
                return;
            default:
                if (((Boolean) AdSettings.INSTANCE.flags.get(AdFlags.SIGNAL_TIMING_ENABLED)).booleanValue() && SignalType.RENDERER == signalType) {
                    SignalTimings timings = (SignalTimings) this.first;
                    // Success stores the renderer duration the same way failure does.
                    if (timings.getRendererStart() != 0) {
                        AdRuntime.INSTANCE.clock.getClass();
                        long elapsedRealtime = SystemClock.elapsedRealtime() - timings.getRendererStart();
                        synchronized (timings) {
                            synchronized (timings.rendererDurationLock) {
                                timings.rendererDuration = elapsedRealtime;
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Timing mode: first holds the timings and second the reporter.
     */
    public DualModeListener(SignalTimings timings, TimingReporter reporter) {
        this.mode = 1;
        this.first = timings;
        this.second = reporter;
    }
}
