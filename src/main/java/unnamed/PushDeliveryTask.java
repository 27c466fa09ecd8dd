package unnamed;

import android.content.Context;
import android.content.Intent;

import com.opera.app.push.NewsBarService;

/**
 * Hands a push intent forwarded to the news bar service to the push handler. A news bar refresh
 * marks the service ready, so further refresh clicks are dropped until the new bar is posted.
 */
public final class PushDeliveryTask implements Runnable {
    public final Context context;
    public final Intent intent;
    public final boolean forNewsBar;

    public PushDeliveryTask(Context context, Intent intent, boolean forNewsBar) {
        this.context = context;
        this.intent = intent;
        this.forNewsBar = forNewsBar;
    }

    @Override
    public void run() {
        if (forNewsBar) {
            NewsBarService.ready = true;
        }
        try {
            PushIntentHandler.handle(context, intent);
        } catch (RuntimeException e) {
            // one bad push must not end the service's executor thread
        }
    }
}
