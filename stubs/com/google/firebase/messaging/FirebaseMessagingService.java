// Stand-in for FCM's FirebaseMessagingService: the service that the push library calls with each message and upstream result.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.MessageWrapper;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** What the push library does with a new registration token: stores it, then tells the service. */
    public final void dispatchNewToken(String token) {
        com.google.firebase.FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().token = token;
        onNewToken(token);
    }

    /** What the push library does with a data message: hands its bundle to the service. */
    public final void dispatchMessage(android.os.Bundle data) {
        onMessageReceived(new MessageWrapper(data));
    }

    public void onMessageReceived(MessageWrapper message) {
    }

    public void onMessageSent(String messageId) {
    }

    public void onSendError(String messageId, Exception exception) {
    }

    public void onNewToken(String token) {
    }
}
