// Stand-in for the obfuscated app Runnable com.facebook.appevents.c (many kinds); kind 24: a new FCM token arrived; kind 26: hide the news bar; 22/23 JS bridge warnings; 25 Firebase set-up at start; 20/21 OSP reporter warm-up.
package com.facebook.appevents;

import com.google.firebase.messaging.FirebaseMessaging;

import unnamed.AppServices;
import unnamed.FirebaseInitHelper;
import unnamed.PushTokenRetry;

public final class c implements Runnable {
    public final int a;

    public c(int kind) {
        this.a = kind;
    }

    @Override
    public void run() {
        switch (a) {
            case 24:
                onNewToken();
                break;
            case 26:
                hideNewsBar();
                break;
            case 22:
                android.util.Log.w("OpNews", "rateUs: no application context");
                break;
            case 23:
                android.util.Log.w("OpNews", "JS bridge called before any page URL was seen");
                break;
            case 25:
                // At start, off the main thread: Firebase is set up for push.
                FirebaseInitHelper.init(AppServices.appContext);
                break;
            case 20:
                // The OSP reporter's device details are read ahead, off the main thread.
                unnamed.SystemInfo.provider.ensureLoaded();
                break;
            case 21:
                // The OSP reporter's install branding is read ahead, off the main thread.
                unnamed.BrandingValidator.provider.ensureLoaded();
                break;
            default:
                break;
        }
    }

    /** Kind 26: a running news bar service removes its notification and stops. */
    private static void hideNewsBar() {
        if (!com.opera.app.push.NewsBarService.running) {
            return;
        }
        android.content.Context context = AppServices.appContext;
        try {
            context.startService(new android.content.Intent(context,
                    com.opera.app.push.NewsBarService.class)
                    .setAction("com.opera.android.news.push.newsbar.ACTION_HIDE_NOTIFICATION"));
        } catch (RuntimeException e) {
            // the bar stays until the service is stopped otherwise
        }
    }

    /** Kind 24: the current token is kept as unsent, then the token retry sends it. */
    private static void onNewToken() {
        FirebaseInitHelper.init(AppServices.appContext);
        String token = FirebaseMessaging.getInstance().token;
        if (token == null) {
            return;
        }
        PushTokenRetry.getPrefs().edit().putString("npt_unsent_fcm_token", token).apply();
        if (PushTokenRetry.instance == null) {
            PushTokenRetry.instance = new PushTokenRetry();
        } else {
            PushTokenRetry.instance.retryUnsentTokens();
        }
    }
}
