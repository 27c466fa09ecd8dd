/*
 * Each getValue call returns a new, unstarted HandlerThread named with a fixed prefix plus the
 * queueing thread id, so the caller must start it.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadFactory implements ValueProvider {

    public final int queueingThreadId;

    public HandlerThreadFactory(int queueingThreadId) {
        this.queueingThreadId = queueingThreadId;
    }

    @Override
    public final Object getValue() {
        return new HandlerThread(
                StringUtils.concat("ExoPlayer:MediaCodecQueueingThread:", queueingThreadId));
    }
}
