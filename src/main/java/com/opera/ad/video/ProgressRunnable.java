/*
 * Performs one progress check on the view's thread. It reads the MediaPlayer position, turns it
 * into whole seconds and a percent of the duration, and reports through the view's ad listener the
 * first unreported milestone in each of two groups. Flags on VideoView record which milestones
 * were sent, so each one fires once until togglePlayback resets them for a replay. It does nothing
 * while the view has no player.
 */
package com.opera.ad.video;

import com.opera.ad.TrackingEvent;

import java.util.concurrent.TimeUnit;

public final class ProgressRunnable implements Runnable {

    public final ProgressTask taskRef;

    public ProgressRunnable(ProgressTask taskRef) {
        this.taskRef = taskRef;
    }

    @Override
    public final void run() {
        VideoView owner = this.taskRef.owner;

        VideoPlayer currentPlayer = owner.player;
        if (currentPlayer != null) {

            long position;
            try {
                // getCurrentPosition throws IllegalStateException in some player states; the
                // position then counts as 0, which crosses no milestone.
                position = (long) currentPlayer.player.getCurrentPosition();
            } catch (IllegalStateException e) {
                position = 0L;
            }

            long miliSec = position;
            // Seconds are truncated, e.g. 14999 ms gives 14, so the 15 s event waits for 15000 ms.
            // The else-if sends at most one timed event per tick: at 20 s with neither sent, 15 s
            // goes now and 2 s on the next tick.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(miliSec);

            // Report 15 seconds progress event
            if (seconds >= 15 && !owner.progress15sReported) {
                owner.adListener.track(TrackingEvent.VIDEO_PROGRESS_15S);
                owner.progress15sReported = true;
            } else if (seconds >= 2 && !owner.progress2sReported) {
                owner.adListener.track(TrackingEvent.VIDEO_PROGRESS_2S);
                owner.progress2sReported = true;
            }

            // Report percent progress event
            float scaledPosition = (float) miliSec * 100f;
            // The duration comes from VideoPlayer.getDuration, which yields 0 instead of throwing.
            // The percent is position*100/duration, truncated, e.g. 30000 ms of 40000 ms gives 75.
            float duration = (float) owner.player.getDuration();
            int progress = (int)
                    (scaledPosition / duration);

            // Highest threshold first and one event per tick, so a jump to 80% sends third
            // quartile, then midpoint, then first quartile on the next two ticks.
            if (progress >= 97 && !owner.percent97Reported) {
                owner.adListener.track(TrackingEvent.VIDEO_PROGRESS_97_PERCENT);
                owner.percent97Reported = true;
            } else if (progress >= 75 && !owner.thirdQuartileReported) {
                owner.adListener.track(TrackingEvent.VIDEO_THIRDQUARTILE);
                owner.thirdQuartileReported = true;
            } else if (progress >= 50 && !owner.midpointReported) {
                owner.adListener.track(TrackingEvent.VIDEO_MIDPOINT);
                owner.midpointReported = true;
            } else if (progress >= 25 && !owner.firstQuartileReported) {
                owner.adListener.track(TrackingEvent.VIDEO_FIRSTQUARTILE);
                owner.firstQuartileReported = true;
            }
        }
    }
}
