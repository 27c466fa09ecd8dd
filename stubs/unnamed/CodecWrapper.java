// Stand-in for ExoPlayer's AsynchronousMediaCodecBufferEnqueuer: queues codec input on its own thread.
package unnamed;

import android.media.MediaCodec;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public final class CodecWrapper {
    public static final Object poolLock = new Object();
    public static final ArrayDeque<BufferEntry> pool = new ArrayDeque<>();

    public final MediaCodec codec;
    /** The first error raised while queueing (PrefsManager.report). */
    public final AtomicReference<RuntimeException> owner = new AtomicReference<>();
    public final Condition flushCondition = new Condition();

    public CodecWrapper(MediaCodec codec) {
        this.codec = codec;
    }

    /** Opened once the queueing thread reaches a flush marker. */
    public static final class Condition {
        private boolean open;

        public synchronized void signal() {
            open = true;
            notifyAll();
        }

        public synchronized void await() throws InterruptedException {
            while (!open) {
                wait();
            }
            open = false;
        }
    }
}
