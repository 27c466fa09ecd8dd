// Stand-in for the Xiaomi GetApps install-referrer listener that the AppsFlyer SDK implements: a device loads the SDK's listener class lazily, the JVM host needs the interface to load it (the SDK finds no GetAppsReferrerClient and leaves that referrer out).
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
