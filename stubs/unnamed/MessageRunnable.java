// Stand-in for Picasso's handler fallback: an unknown message fails loudly on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageRunnable implements Runnable {
    public final Handler handler;
    public final int what;
    public final int kind;

    public MessageRunnable(Handler handler, Message message, int kind) {
        this.handler = handler;
        this.what = message.what;
        this.kind = kind;
    }

    @Override
    public final void run() {
        throw new AssertionError("Unknown handler message received: " + what);
    }
}
