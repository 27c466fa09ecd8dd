// Stand-in for ExoPlayer's AsynchronousMediaCodecBufferEnqueuer.MessageParams: one queued input buffer.
package unnamed;

import android.media.MediaCodec;

public final class BufferEntry {
    public int index;
    public int size;
    public long presentationTimeUs;
    public int flags;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
}
