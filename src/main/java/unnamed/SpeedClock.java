/*
 * Tracks a playback position that advances with elapsed real time while running, scaled by a speed
 * factor. The position is the seeked base in accumulatedMs plus the time since startMs.
 */
package unnamed;

import android.os.SystemClock;

public final class SpeedClock implements ProgressTracker {
  public final ClockSource timeSource;
  public float speed;
  public int speedMillis;

  public long accumulatedMs;
  public long startMs;
  public boolean running;

  public SpeedClock() {
    com.facebook.n systemSource = ClockSource.SYSTEM;
    this.timeSource = systemSource;
    this.speed = 1f;
    // Kept alongside speed so getDuration can scale elapsed time by an integer; speed 1.5 gives
    // 1500.
    this.speedMillis = Math.round(1000 * speed);
  }

  public final void start() {
    if (!running) {
      startMs = SystemClock.elapsedRealtime();
      running = true;
    }
  }

  public final void seek(long timeMs) {
    accumulatedMs = timeMs;
    if (running) {
      startMs = SystemClock.elapsedRealtime();
    }
  }

  @Override
  public final float getProgress() {
    return speed;
  }

  @Override
  public final long getDuration() {
    long result = accumulatedMs;
    if (running) {
      long deltaMs = SystemClock.elapsedRealtime() - startMs;
      if (speed == 1f) {
        deltaMs = TimeUtils.roundToMillis(deltaMs);
      } else {
        deltaMs *= speedMillis;
      }
      result += deltaMs;
    }
    return result;
  }

  @Override
  public final void setProgress(float speed) {
    if (running) {
      // Folds the time run at the old speed into accumulatedMs before the speed changes, so only
      // later time uses the new factor.
      seek(getDuration());
    }
    this.speed = speed;
    this.speedMillis = Math.round(1000 * speed);
  }
}
