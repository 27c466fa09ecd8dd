package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

import com.opera.ad.CreativeType;
import com.opera.ad.NativeAd;
import com.opera.ad.OperaAdSdk;
import com.opera.ad.feed.FeedAdUiStyle;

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
            // Set before the work below, so no other loader repeats this block even if a step in
            // it throws.
            AdSdkHost.sdkInitialized = true;
            OperaAdSdk sdk = OperaAdSdk.a();
            String userId = TextHelper.normalize((String) AppSettings.adUserId.get());
            if (userId == null) {
                userId = "";
            }
            SharedPreferences prefs = AppPreferences.prefs;
            String missingUrls = null;
            String advertisingId = prefs.getString("advertising_id", null);
            if (!OperaAdSdk.g) {
                sdk.a = context.getApplicationContext();
                com.opera.ad.t.g.c = false;
                com.opera.ad.t.g.d = "YOUR_ADX_CHANNEL";
                com.opera.ad.t.g.e = userId;
                com.opera.ad.t.g.f = advertisingId;
                com.opera.ad.t.g.g = "YOUR_ADX_APP_KEY";
                try {
                    com.opera.ad.t.t store = com.opera.ad.t.a.a_3;
                    missingUrls = com.opera.ad.t.a.i(OperaAdSdk.a().a, "missingUrls");
                    if (!TextUtils.isEmpty(missingUrls)) {
                        // Entries are joined by "PlaceHolder"; each holds a url and an expiry
                        // joined by "ExpireTimestamp", and entries lacking both parts are skipped.
                        String[] entries = missingUrls.split("PlaceHolder");
                        if (entries.length > 0) {
                            new com.opera.ad.e();
                            for (String entry : entries) {
                                String[] parts = entry.split("ExpireTimestamp");
                                if (parts.length >= 2) {
                                    // A non-numeric expiry throws here and ends the loop for all
                                    // remaining entries.
                                    long expireTimestamp = Long.parseLong(parts[1]);
                                    if (1512253520816L / 1000L < expireTimestamp) {
                                        com.opera.ad.e.a(parts[0], com.opera.ad.c.MISSING);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // Malformed entries are discarded together with the stored list
                } finally {
                    // Also runs after a clean parse, so the stored list is removed after one read
                    // either way.
                    if (!TextUtils.isEmpty(missingUrls)) {
                        com.opera.ad.t.a.l().remove("missingUrls").apply();
                    }
                }
                com.opera.ad.t.a.o();
                com.opera.ad.t.a0.c.b(new SdkInitTask(0));
                Context appContext = sdk.a;
                sdk.e = new com.opera.ad.j();
                IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
                appContext.registerReceiver(sdk.e, filter);
                com.opera.ad.t.t.b(com.opera.ad.r.f.a_3, new com.opera.ad.r.k(1));
                OperaAdSdk.g = true;
            }
            com.opera.ad.t.g.j = true;
            com.opera.ad.t.g.l = FeedAdUiStyle.OPERA_NEWS_STYLE;
            EnumSet types = EnumSet.of(CreativeType.NATIVE_INTERSTITIAL);
            AbstractCollection creativeTypes = com.opera.ad.t.g.m;
            // Cleared first so the set ends up holding native interstitials only.
            creativeTypes.clear();
            creativeTypes.addAll(types);
        }
    }

    @Override
    public final void onStart() {
        final NetworkState request = new NetworkState(true, true);
        NativeAd ad = new NativeAd(host.appContext, host.placementId);
        ad.f(new NativeAdLoadListener(this, ad, request));

        ad.M = AdSdkHost.clickDelegate;
        ad.i(AdSdkHost.userAgentDelegate);

        String url = AdSdkHost.targetUrl;
        // An empty target url leaves the previously set value in place.
        if (!TextUtils.isEmpty(url) && !url.equals(com.opera.ad.t.g.i)) {
            com.opera.ad.t.g.i = url;
        }

        Location location = LocationResolver.INSTANCE.findLastKnownLocation();
        // Work on a copy so the rounding below does not alter the resolver's Location.
        location = location != null ? new Location(location) : null;
        if (location != null) {
            // Floor to one decimal, e.g. 52.37 becomes 52.3 and -13.27 becomes -13.3, so only
            // coarse coordinates are passed on.
            location.setLatitude(Math.floor(location.getLatitude() * 10) / 10);
            location.setLongitude(Math.floor(location.getLongitude() * 10) / 10);
        }
        if (location != null) {
            ad.g(location.getLatitude(), location.getLongitude());
        }
        ad.e();
    }
}
