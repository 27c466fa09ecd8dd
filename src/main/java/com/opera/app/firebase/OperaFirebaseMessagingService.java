/*
 * Handles Firebase Cloud Messaging callbacks. Send acknowledgements and send errors become
 * XmppResult posts on the main thread plus dispatcher events, and a new token posts a main-thread
 * task. An incoming message is handled further only if it comes from the news server sender and
 * news notifications are on. In that case its string data is filtered into a ParamMap, which is
 * cached on the message. The map becomes a notification Bundle tagged with the FIREBASE origin and
 * is wrapped in a NEW_PUSH_NOTIFICATION intent. That intent goes to ServiceStarter below API 26,
 * or otherwise to the lazily supplied PushNotificationHelper.
 */
package com.opera.app.firebase;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.c;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Map;

import unnamed.AppServices;
import unnamed.EventDispatcher;
import unnamed.EventType;
import unnamed.LazyCache;
import unnamed.MainThread2;
import unnamed.MessageWrapper;
import unnamed.NotificationWrapper;
import unnamed.ParamMap;
import unnamed.PushBundleParser;
import unnamed.PushNotificationHelper;
import unnamed.PushOrigin;
import unnamed.PushTokenRetry;
import unnamed.ServerType;
import unnamed.ServiceStarter;
import unnamed.XmppResult;

public class OperaFirebaseMessagingService extends FirebaseMessagingService {

    public static final int defaultFlags = 0;

    /**
     * Lazily supplies the object that handles the push intent at the end of onMessageReceived; its
     * get() result is cast to PushNotificationHelper there.
     */
    public final LazyCache pushNotificationProvider = new LazyCache(1, this);

    @Override
    public final void onMessageSent(String xmppId) {
        super.onMessageSent(xmppId);
        MainThread2.post(new XmppResult(xmppId, 2));
        EventDispatcher.postSafely(new NotificationWrapper(EventType.XMPP_ACK_RECEIVED));
    }

    @Override
    public final void onSendError(String xmppId, Exception ex) {
        super.onSendError(xmppId, ex);
        boolean exceptionHandled = false;
        // An error whose message mentions TooManyMessages gets its own result code; a null message
        // skips this check instead of throwing.
        if (ex.getMessage() != null && ex.getMessage().contains("TooManyMessages")) {
            MainThread2.post(new XmppResult(xmppId, 3));
            exceptionHandled = true;
        }
        // Any other error is reported against the id only when one exists; with a null or empty
        // id, only the dispatcher event below is sent.
        if (!exceptionHandled && !TextUtils.isEmpty(xmppId)) {
            MainThread2.post(new XmppResult(xmppId, 4));
        }
        EventDispatcher.postSafely(new NotificationWrapper(EventType.XMPP_ERROR_RECEIVED));
    }

    @Override
    public final void onNewToken(String token) {
        MainThread2.post(new c(24));
    }

    @Override
    public final void onCreate() {
        // AppServices is initialised before the superclass starts, so anything that runs from here
        // on can use it; the token retry comes after both.
        AppServices.init(this);
        super.onCreate();
        PushTokenRetry.initAndRetry();
    }

    @Override
    public final void onMessageReceived(MessageWrapper message) {
        super.onMessageReceived(message);
        EventDispatcher.postSafely(new NotificationWrapper(EventType.FIREBASE_MSG_RECEIVED));
        String fromFcm = message.data.getString("from");
        // Messages from any other sender stop after the FIREBASE_MSG_RECEIVED event above.
        if (ServerType.NEWS_SERVER.resolve(this).equals(fromFcm)) {
            EventDispatcher.postSafely(new NotificationWrapper(EventType.NEWSFEED_PUSH_RECEIVED));
            if (AppServices.getInstance().isNewsNotificationsEnabled()) {

                ParamMap map;
                // A map already cached on the message is reused, so the bundle is filtered at most
                // once per message.
                if (message.params != null) {
                    map = message.params;
                } else {
                    map = new ParamMap();
                    BaseBundle bundle = message.data;
                    for (String key : bundle.keySet()) {
                        Object obj = bundle.get(key);
                        // Only String values are kept, and keys used by the messaging transport
                        // are dropped; e.g. {from, gcm.n.e, title:"Hi"} leaves just title.
                        if (obj instanceof String) {
                            String str = (String) obj;
                            if (!key.startsWith("google.") && !key.startsWith("gcm.")
                                    && !key.equals("from") && !key.equals("message_type")
                                    && !key.equals("collapse_key")) {
                                map.put(key, str);
                            }
                        }
                    }
                    message.params = map;
                }
                // The map is copied back into a plain Bundle because PushBundleParser takes a
                // Bundle.
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                Bundle pushBundle = PushBundleParser.toNotificationBundle(bundle);
                pushBundle.putInt("origin", PushOrigin.FIREBASE.value);
                Context context = AppServices.appContext;
                Intent intent = PushNotificationHelper.createIntent(context,
                        "com.opera.app.notification.NEW_PUSH_NOTIFICATION", null,
                        pushBundle);

                // Below API 26 the intent is started as a service and handling ends there; if that
                // start throws a RuntimeException, or on API 26 and later, the intent is handled
                // in-process instead.
                if (Build.VERSION.SDK_INT < 26) {
                    try {
                        ServiceStarter.start(this, intent);
                        return;
                    } catch (RuntimeException e1) {
                    }
                }
                ((PushNotificationHelper) pushNotificationProvider.get()).handleAction(intent);
            }
        }
    }

}
