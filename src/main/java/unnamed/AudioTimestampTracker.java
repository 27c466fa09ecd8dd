/*
 * Keeps a polling state for audio timestamps read through an AudioTimestampSource and derives the
 * polling interval from that state. State 0 clears position, sets timestamp to -1, records the
 * reset time in microseconds and polls every 10 ms. State 1 also polls every 10 ms, states 2 and 3
 * every 10 s, and any other state every 0.5 s. With no source (mode other than 1 below SDK 19) the
 * tracker sits in state 3.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioTimestampTracker {
    public final AudioTimestampSource source;
    public int state;
    public long resetTimeUs;
    public long intervalUs;
    public long position;
    public long timestamp;

    /**
     * Mode 1 always gets a source and starts in state 0, while any other mode does so only from
     * SDK 19.
     */
    public AudioTimestampTracker(AudioTrack audioTrack, int i) {
        if (i == 1) {
            int sdkInt = PlayerUtil.sdkInt;
            AudioTimestampSource timestampSource = new AudioTimestampSource(audioTrack, 1);
            this.source = timestampSource;
            applyState(0);
            return;
        }
        if (MediaUtil.sdkInt >= 19) {
            this.source = new AudioTimestampSource(audioTrack, 0);
            reset();
        } else {
            this.source = null;
            setState(3);
        }
    }

    public final void setState(int i) {
        this.state = i;
        if (i == 0) {
            this.position = 0;
            this.timestamp = -1;
            this.resetTimeUs = System.nanoTime() / 1000L;
            this.intervalUs = 10000;
            return;
        }
        if (i == 1) {
            this.intervalUs = 10000;
            return;
        }
        if (i == 2 || i == 3) {
            this.intervalUs = 10000000;
            return;
        }
        this.intervalUs = 500000;
    }

    /**
     * Does nothing when there is no source, so a tracker created without one stays in state 3.
     */
    public final void reset() {
        if (this.source != null) {
            setState(0);
        }
    }

    /**
     * Gives the same results as setState for every state: for state 0, j keeps its initial 10000
     * and is assigned after the branch.
     */
    public final void applyState(int i) {
        this.state = i;
        long j = 10000;
        if (i == 0) {
            this.position = 0;
            this.timestamp = -1;
            this.resetTimeUs = System.nanoTime() / 1000L;
        } else {
            if (i == 1) {
                this.intervalUs = 10000;
                return;
            }
            j = i != 2 && i != 3 ? 500000 : 10000000;
        }
        this.intervalUs = j;
    }
}
