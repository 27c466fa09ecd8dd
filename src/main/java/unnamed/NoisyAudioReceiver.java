/*
 * Broadcast receiver that handles the platform's audio-becoming-noisy broadcast by posting itself
 * to a handler, so the response runs on the handler's thread and not inside onReceive. In mode 0
 * the posted run changes the player's play state, but only while the event sink is active.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class NoisyAudioReceiver extends BroadcastReceiver implements Runnable {

    public final int mode;
    public final Object sink;
    public final Handler handler;
    public final Object target;

    public NoisyAudioReceiver(Object sink, Handler handler, Object target, int mode) {
        this.mode = mode;
        this.sink = sink;
        this.handler = handler;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                // Broadcasts with any other action are ignored.
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    handler.post(this);
                    return;
                }
                return;
            default:
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    handler.post(this);
                    return;
                }
                return;
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Only while the sink is active does run call setPlayState on the listener's
                // player with -1, 3 and false.
                if (((EventSink) sink).active) {
                    ((NoisyAudioListener) target).player.setPlayState(-1, 3, false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
