package unnamed;

import android.content.Intent;

/** Hands a received push intent to the push pipeline with the application context. */
public final class IntentProcessor {
    private IntentProcessor() {
    }

    public static void process(Intent intent) {
        PushIntentHandler.handle(AppContextHolder.context, intent);
    }
}
