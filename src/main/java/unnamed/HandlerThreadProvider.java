/*
 * Supplies a new HandlerThread on each getValue call, not yet started, named by a fixed prefix
 * followed by the id given at construction.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadProvider implements ValueProvider {

    public final int  threadId;

    public HandlerThreadProvider(int i) {
        threadId = i;
    }

    @Override
    public Object getValue() {
        return new HandlerThread(StringUtils.concat("ExoPlayer:MediaCodecAsyncAdapter:", threadId));
    }
}
