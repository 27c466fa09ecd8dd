package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Handles a result, then passes it on to the next callback. Kind 5: the answer of the
 * personalised push poll (a JSON object with the push's data fields, as in a push message)
 * becomes a notification with origin NATIVE.
 */
public final class CallbackWrapper {
    public final int kind;
    public final Object next;

    public CallbackWrapper(int kind, Object next) {
        this.kind = kind;
        this.next = next;
    }

    public void onResult(Object result) {
        try {
            if (kind == 5 && result instanceof JSONObject) {
                showPolledPush((JSONObject) result);
            }
        } finally {
            ((CountDownCallback) next).onResult(result);
        }
    }

    private static void showPolledPush(JSONObject response) {
        JSONObject push = response.optJSONObject("data");
        if (push == null) {
            JSONArray list = response.optJSONArray("pushes");
            push = list != null ? list.optJSONObject(0) : response;
        }
        if (push == null || push.length() == 0) {
            return;
        }
        Bundle data = new Bundle();
        for (Iterator<String> keys = push.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = push.opt(key);
            if (value != null && value != JSONObject.NULL) {
                data.putString(key, value.toString());
            }
        }
        Bundle pushBundle = PushBundleParser.toNotificationBundle(data);
        pushBundle.putInt("origin", PushOrigin.NATIVE.value);
        Context context = AppServices.appContext;
        Intent intent = PushNotificationHelper.createIntent(context,
                "com.opera.app.notification.NEW_PUSH_NOTIFICATION", null, pushBundle);
        PushIntentHandler.handle(context, intent);
    }
}
