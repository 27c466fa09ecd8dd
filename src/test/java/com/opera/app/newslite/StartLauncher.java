package com.opera.app.newslite;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import unnamed.AdServer;
import unnamed.AppServices;
import unnamed.HostConfigServer;
import unnamed.PrefStore;
import unnamed.WebAppInterface;

import java.util.TreeMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: starts the stand-in news backend and ad server on loopback, points the app at them
 * through the settings it reads, does the host's part, building MainActivity (with
 * NewsLiteApplication, as the manifest names them) from its launcher intent, then prints what the
 * screen shows (once the page reported ready), the host config that landed in the HOST_CONFIG
 * prefs and what the news backend received.
 * Run it with: mvn -B -q test -Dtest=StartLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class})
public class StartLauncher {
    @Test
    public void start() throws Exception {
        HostConfigServer news = new HostConfigServer();
        AdServer ads = new AdServer();
        try {
            news.pointApp();
            ads.pointApp();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            news.await("/v1/lite/host", 10000);
            for (int i = 0; i < 100 && !hostConfig().containsKey("base_url"); i++) Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric's web view runs no script: do the part of the stand-in page's script,
            // which calls the bridge MainActivity registers, OpNews.onH5Ready()
            WebView webView = activity.webViewContainer.webView;
            ((WebAppInterface) shadowOf(webView).getJavascriptInterface("OpNews")).onH5Ready();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getName() + ", application "
                    + activity.getApplication().getClass().getName());
            print(activity.getWindow().getDecorView(), "");
            System.out.println("== HOST_CONFIG prefs: " + hostConfig());
            System.out.println("== news backend received: " + news.received);
        } finally {
            news.stop();
            ads.stop();
        }
    }

    static TreeMap<String, ?> hostConfig() {
        return new TreeMap<>(AppServices.appContext.getSharedPreferences(PrefStore.HOST_CONFIG.storeId, 0).getAll());
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                // an id made at run time has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView) {
            line.append(" loads ").append(shadowOf((WebView) view).getLastLoadedUrl());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
