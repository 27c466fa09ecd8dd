/*
 * Loads native interstitial ads through the Opera ad SDK. The constructor does one-time SDK setup,
 * guarded by AdSdkHost.sdkInitialized. That setup fills SdkConfig, reports unexpired stored
 * missing URLs, registers a download-complete receiver and limits supported creative types to
 * native interstitial. onStart then builds a NativeAd for the host placement and wires in its
 * listener, click and user-agent delegates, an optional server URL and a coarsened location before
 * starting the load. Load results go to NativeAdLoadListener, which receives this loader, the ad
 * and a fresh NetworkState.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

import com.opera.ad.CreativeType;
import com.opera.ad.DownloadCompleteReceiver;
import com.opera.ad.EventReporter;
import com.opera.ad.NativeAd;
import com.opera.ad.OperaAdSdk;
import com.opera.ad.TrackingEvent;
import com.opera.ad.feed.FeedAdUiStyle;
import com.opera.ad.omid.OmidScriptCache;
import com.opera.ad.omid.ScriptLoadTask;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.AppExecutors;
import com.opera.ad.util.Lazy;
import com.opera.ad.util.SdkConfig;

import java.util.AbstractCollection;
import java.util.EnumSet;

public final class NativeInterstitialAdLoader extends RankedRequest {

    public final AdSdkHost host;

    public NativeInterstitialAdLoader(AdSdkHost helper, AdCallback callback, AdListener2 listener) {
        super(helper, callback, 1, listener);
        host = helper;
        Context context = helper.appContext;
        // The ad SDK is configured only once per process
        if (!AdSdkHost.sdkInitialized) {
            AdSdkHost.sdkInitialized = true;
            OperaAdSdk sdk = OperaAdSdk.getInstance();
            String userId = TextHelper.normalize((String) AppSettings.adUserId.get());
            if (userId == null) {
                userId = "";
            }
            SharedPreferences prefs = AppPrefs.preferences;
            String missingUrls = null;
            String advertisingId = prefs.getString("advertising_id", null);
            // OperaAdSdk.isInitialized guards the SDK-level setup on its own, so if the SDK was
            // already set up, the consent, theme and creative-type settings after this block are
            // still applied.
            if (!OperaAdSdk.isInitialized) {
                sdk.context = context.getApplicationContext();
                SdkConfig.useTestServer = false;
                SdkConfig.channelId = "YOUR_ADX_CHANNEL";
                SdkConfig.operaId = userId;
                SdkConfig.advertisingId = advertisingId;
                SdkConfig.appKey = "YOUR_ADX_APP_KEY";
                try {
                    Lazy store = AdUtils.omidAvailable;
                    missingUrls = AdUtils.getConfigString(OperaAdSdk.getInstance().context, "missingUrls");
                    if (!TextUtils.isEmpty(missingUrls)) {
                        // Entries are separated by PlaceHolder, and each entry splits on
                        // ExpireTimestamp into a URL and an expiry in seconds. For example, an
                        // expiry of 500 is reported at a current time of 400 seconds but skipped
                        // at 500.
                        String[] entries = missingUrls.split("PlaceHolder");
                        if (entries.length > 0) {
                            new EventReporter();
                            for (String entry : entries) {
                                String[] parts = entry.split("ExpireTimestamp");
                                if (parts.length >= 2) {
                                    // A non-numeric expiry throws here, and the catch below then
                                    // skips every remaining entry.
                                    long expireTimestamp = Long.parseLong(parts[1]);
                                    if (System.currentTimeMillis() / 1000L < expireTimestamp) {
                                        EventReporter.report(parts[0], TrackingEvent.MISSING);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // Malformed entries are discarded together with the stored list
                } finally {
                    // The stored list is removed even when parsing failed, so a malformed list
                    // does not block later initializations.
                    if (!TextUtils.isEmpty(missingUrls)) {
                        AdUtils.getConfigEditor().remove("missingUrls").apply();
                    }
                }
                AdUtils.retryPendingCreativeTypes();
                AppExecutors.INSTANCE.execute(new SdkInitTask(0));
                Context appContext = sdk.context;
                sdk.config = new DownloadCompleteReceiver();
                IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
                // The receiver is kept in sdk.config, so the SDK holds the registered instance.
                appContext.registerReceiver(sdk.config, filter);
                Lazy.runWhenReady(OmidScriptCache.cache, new ScriptLoadTask(1));
                OperaAdSdk.isInitialized = true;
            }
            SdkConfig.userConsent = true;
            SdkConfig.feedTheme = FeedAdUiStyle.OPERA_NEWS_STYLE;
            EnumSet types = EnumSet.of(CreativeType.NATIVE_INTERSTITIAL);
            AbstractCollection creativeTypes = SdkConfig.supportedCreativeTypes;
            // Clearing before adding leaves the set holding exactly NATIVE_INTERSTITIAL, replacing
            // any types set earlier.
            creativeTypes.clear();
            creativeTypes.addAll(types);
        }
    }

    @Override
    public final void onStart() {
        final NetworkState request = new NetworkState(true, true);
        NativeAd ad = new NativeAd(host.appContext, host.placementId);
        ad.setListener(new NativeAdLoadListener(this, ad, request));

        ad.clickDelegate = AdSdkHost.clickDelegate;
        ad.setUserAgentDelegate(AdSdkHost.userAgentDelegate);

        String url = AdSdkHost.targetUrl;
        // The server URL is overridden only when the host gives a non-empty URL that differs from
        // the current one.
        if (!TextUtils.isEmpty(url) && !url.equals(SdkConfig.serverUrl)) {
            SdkConfig.serverUrl = url;
        }

        Location location = LocationResolver.INSTANCE.findLastKnownLocation();
        // A copy is rounded so that the Location object returned by the resolver is left
        // unchanged.
        location = location != null ? new Location(location) : null;
        if (location != null) {
            // Flooring to one decimal coarsens the position, e.g. 12.37 becomes 12.3 and -12.37
            // becomes -12.4, since floor rounds toward negative infinity.
            location.setLatitude(Math.floor(location.getLatitude() * 10) / 10);
            location.setLongitude(Math.floor(location.getLongitude() * 10) / 10);
        }
        if (location != null) {
            ad.setLocation(location.getLatitude(), location.getLongitude());
        }
        // Called last, so the listener, delegates, server URL and location are already in place
        // when loading begins.
        ad.loadAd();
    }
}
