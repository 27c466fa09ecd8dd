/*
 * Forwards player, session and transfer callbacks to a Tracker, recording elapsed-realtime
 * timestamps in its fields and intervals and notifying its delegate. Every callback that does work
 * holds tracker.lock for all its reads and writes, and many callbacks are empty. A startTime of -1
 * means no session has started. Completion, seek, buffering-end and playback-end timing are
 * recorded only after onSessionStart sets startTime.
 */
package unnamed;

import android.os.SystemClock;

public final class TrackerListener implements PlayerEventListener, Callback, StateListener, Releasable, SessionListener, TransferListener {
    public final AnalyticsSink listener;
    public final Tracker tracker;

    public TrackerListener(AnalyticsSink analyticsSink, Tracker tracker) {
        this.listener = analyticsSink;
        this.tracker = tracker;
    }

    @Override
    public final void onBusyChanged(boolean z) {
    }

    @Override
    public final void onComplete() {
        Tracker tracker = this.tracker;
        synchronized (tracker.lock) {
            if (tracker.startTime != -1) {
                // Each completion opens a new interval stamped now and appends it last, which is
                // where onBufferingEnd looks to close it.
                TrackInterval trackInterval = new TrackInterval(tracker);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // clock.getClass() only checks that clock is not null; the time itself comes from
                // SystemClock.elapsedRealtime.
                tracker.clock.getClass();
                trackInterval.startTime = elapsedRealtime;
                tracker.intervals.add(trackInterval);
                tracker.completeCount++;
                tracker.delegate.startNewInterval();
                tracker.delegate.notifyUpdated(tracker);
            }
        }
    }

    @Override
    public final void onEnabledChanged(boolean z) {
    }

    @Override
    public final void onItemAdded(Item item) {
        Tracker tracker = this.tracker;
        synchronized (tracker.lock) {
            // An added item flushes the delegate under the lock, while a removed item triggers
            // nothing.
            tracker.delegate.flush();
        }
    }

    @Override
    public final void onItemRemoved(Item item) {
    }

    @Override
    public final void onItemUpdated(Item item) {
        Tracker tracker = this.tracker;
        synchronized (tracker.lock) {
            tracker.delegate.reset();
        }
    }

    @Override
    public final void onPlaybackEnded() {
        Tracker tracker = this.tracker;
        synchronized (tracker.lock) {
            // The end time is stamped once per session and a later call keeps the first value, but
            // the delegate's finish runs on every call.
            if (tracker.startTime != -1 && tracker.playbackEndTime == -1) {
                tracker.clock.getClass();
                tracker.playbackEndTime = SystemClock.elapsedRealtime();
                tracker.delegate.notifyUpdated(tracker);
            }
            tracker.delegate.finish();
        }
    }

    @Override
    public final void onPlayerStateChanged(PlayerState playerState) {
    }

    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onSeekDone() {
        Tracker tracker = this.tracker;
        synchronized (tracker.lock) {
            if (tracker.startTime != -1) {
                tracker.clock.getClass();
                tracker.seekTime = SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public final void onSessionStart(SessionEvent sessionEvent) {
        Tracker tracker = this.tracker;
        this.listener.getClass();
        // The time is read before taking the lock; storing it in startTime enables the recording
        // done by the other callbacks.
        long now = SystemClock.elapsedRealtime();
        synchronized (tracker.lock) {
            tracker.startTime = now;
            if (now != -1) {
                tracker.delegate.notifyUpdated(tracker);
            }
        }
    }

    @Override
    public final void onStopped() {
    }

    @Override
    public final void onDetached() {
    }

    public final void onTrackChanged(TrackEvent trackEvent) {
        Tracker tracker = this.tracker;
        synchronized (tracker.lock) {
            tracker.clock.getClass();
            tracker.trackChangeTime = SystemClock.elapsedRealtime();
            // Passing the stored field gives the delegate exactly the value kept in
            // trackChangeTime.
            tracker.delegate.notifyTrackChanged(trackEvent, tracker.trackChangeTime);
        }
    }

    @Override
    public final void onTrackEvent(TrackType trackType, String str, String detail) {
    }

    @Override
    public final void onBufferingEnd() {
        Tracker tracker = this.tracker;
        synchronized (tracker.lock) {
            if (tracker.startTime != -1 && !tracker.intervals.isEmpty()) {
                TrackInterval trackInterval = (TrackInterval) tracker.intervals.getLast();
                // Only the newest interval is closed, and only while its endTime is still -1, so
                // repeated calls keep the first end time.
                if (trackInterval.endTime == -1) {
                    trackInterval.tracker.clock.getClass();
                    trackInterval.endTime = SystemClock.elapsedRealtime();
                    tracker.delegate.notifyUpdated(tracker);
                }
            }
        }
    }
}
