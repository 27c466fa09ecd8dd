/*
 * Builds one ad fetch request from device, locale, network and SDK settings, turns it into a JSON
 * body and queues it for network delivery. AdFetcher.load gathers each value in turn and packs
 * them into an AdRequest. It then writes the JSON partly from its own locals and partly from that
 * request's fields. The body, a URL based on SdkConfig, and a FetchCallback that wraps the
 * caller's AdInfo and ResultCallback go to the Dispatcher, so load returns nothing and the outcome
 * arrives later through FetchCallback. FetchListener lets the owner of an AdFetcher reject
 * campaigns and be told about fetched ads.
 */
package com.opera.ad;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.opera.ad.entity.AdRequest;
import com.opera.ad.entity.AdResponse;
import com.opera.ad.request.NetRequest;
import com.opera.ad.request.worker.Dispatcher;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.DigestUtils;
import com.opera.ad.util.NetworkUtils;
import com.opera.ad.util.ResultCallback;
import com.opera.ad.util.SdkConfig;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the Context used for resources, package lookups and system settings, and the listener that
 * FetchCallback null-checks and consults once a response has been parsed.
 */
class AdFetcher extends AdRequestHandler {
    public final Context context;
    public final FetchListener listener;

    public AdFetcher(Context context, FetchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void load(AdInfo info, ResultCallback callback) {
        OperaAdSdk sdk = OperaAdSdk.getInstance();
        // Created first so that the callback captures the AdInfo and ResultCallback that the
        // Dispatcher answers later, whatever the body turns out to be.
        FetchCallback fetchCallback = new FetchCallback(this, info, callback);
        String channelId = SdkConfig.channelId;
        String operaId = SdkConfig.operaId;
        String advertisingId = SdkConfig.advertisingId;
        // The slots hold density truncated to int, then height and width in pixels; only height
        // and width are used below. For example, a density of 2.75 is stored as 2.
        int[] screen = new int[3];
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screen[0] = (int) displayMetrics.density;
        screen[1] = displayMetrics.heightPixels;
        screen[2] = displayMetrics.widthPixels;

        // a preset country code is only honoured inside the demo app
        String countryCode = AdUtils.getConfigString(context, "countryCode");
        // When the preset is not used, the country comes from SdkConfig.countryCode, then the SIM
        // ISO code, then the network ISO code on non-CDMA phones, then the geoCountryCode config
        // string, and finally the default locale's country, upper-cased.
        if (TextUtils.isEmpty(countryCode) || !AdUtils.getPackageNameOf(context).equals("com.opera.ad.demo")) {
            if (TextUtils.isEmpty(SdkConfig.countryCode)) {
                String simCountryIso;
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) sdk.context.getSystemService("phone");
                    if (telephonyManager != null) {
                        try {
                            simCountryIso = telephonyManager.getSimCountryIso();
                            // Only two-letter codes are accepted; any other length, or null, falls
                            // through to the next source.
                            if (simCountryIso == null || simCountryIso.length() != 2) {
                                simCountryIso = null;
                            }
                        } catch (RuntimeException e) {
                            simCountryIso = null;
                        }
                        if (simCountryIso == null) {
                            // the network country is not used on CDMA phones
                            if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                                simCountryIso = telephonyManager.getNetworkCountryIso();
                                if (simCountryIso == null || simCountryIso.length() != 2) {
                                    simCountryIso = null;
                                }
                            } else {
                                simCountryIso = null;
                            }
                        }
                    } else {
                        simCountryIso = null;
                    }
                } catch (RuntimeException e) {
                    // A runtime failure from the telephony service counts as having no code
                    // instead of aborting the load.
                    simCountryIso = null;
                }
                if (TextUtils.isEmpty(simCountryIso)) {
                    simCountryIso = AdUtils.getConfigString(context, "geoCountryCode");
                }
                // Example: a SIM code of "de" gives "DE"; with no SIM, network or geo code and a
                // default locale of en_US, the result is "US".
                countryCode = (TextUtils.isEmpty(simCountryIso) ? Locale.getDefault().getCountry() : simCountryIso).toUpperCase();
            } else {
                countryCode = SdkConfig.countryCode;
            }
        }

        // A service tag is added when any of its listed packages is installed, in a fixed order;
        // an empty list leaves availableServices out of the JSON.
        ArrayList<String> services = new ArrayList<>();
        if (AdUtils.isPackageInstalled(context, "com.facebook.katana")
                || AdUtils.isPackageInstalled(context, "com.facebook.lite")
                || AdUtils.isPackageInstalled(context, "com.instagram.android")) {
            services.add("FACEBOOK");
        }
        if (AdUtils.isPackageInstalled(context, "com.android.vending")) {
            services.add("GOOGLE_PLAY");
        }

        // map legacy ISO 639 language codes to their current form
        String languageCode = Locale.getDefault().getLanguage().toUpperCase();
        if (languageCode.equalsIgnoreCase("NO")) {
            languageCode = "NB";
        } else if (languageCode.equalsIgnoreCase("IW")) {
            languageCode = "HE";
        } else if (languageCode.equalsIgnoreCase("IN")) {
            languageCode = "ID";
        }

        String packageName = AdUtils.getPackageNameOf(context);
        String versionName;
        try {
            // Any failure while reading package info leaves the version as an empty string instead
            // of failing the request.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "";
        }
        String osVersion = Build.VERSION.RELEASE;
        String vendor = Build.MANUFACTURER;
        String model = Build.MODEL;
        int screenWidth = screen[2];
        int screenHeight = screen[1];
        if (AdUtils.getPackageNameOf(context).equals("com.opera.ad.demo")) {
            // In the demo package every load gets a fresh random operaId: a UUID with its dashes
            // removed, which is 32 lower-case hex characters.
            operaId = UUID.randomUUID().toString().replaceAll("-", "").toLowerCase(Locale.US);
        }

        // the hashed Android ID is only sent without an advertising ID and with user consent
        String androidId;
        String hashedAndroidId;
        if (TextUtils.isEmpty(SdkConfig.advertisingId) && SdkConfig.userConsent
                && !TextUtils.isEmpty(androidId = Settings.Secure.getString(context.getContentResolver(), "android_id"))) {
            // The SHA-256 hex digest of the ID is sent, never the raw ID; an empty digest result
            // becomes "", so the JSON step below skips the key.
            String hash = DigestUtils.digestHex(androidId, "SHA-256", false);
            hashedAndroidId = TextUtils.isEmpty(hash) ? "" : hash;
        } else {
            hashedAndroidId = "";
        }

        String networkOperator;
        try {
            // The operator string comes from the network; any Throwable, not only runtime
            // exceptions, gives an empty string.
            TelephonyManager telephonyManager = (TelephonyManager) OperaAdSdk.getInstance().context.getSystemService("phone");
            if (telephonyManager != null) {
                networkOperator = telephonyManager.getNetworkOperator();
                if (networkOperator == null) {
                    networkOperator = "";
                }
            } else {
                networkOperator = "";
            }
        } catch (Throwable e) {
            networkOperator = "";
        }

        // The connection type is sent as the enum constant's name.
        String connectionType = NetworkUtils.getNetworkType(context).name();
        String userConsent = SdkConfig.userConsent ? "true" : "false";
        long floorPrice = 0L; // AdInfo carries no floor price
        double latitude = info.cpm; // NativeAd.setLocation keeps latitude in cpm
        double longitude = info.bidPrice; // and longitude in bidPrice
        // Both this and timestamp below are seconds since the epoch, read separately, so they can
        // differ by one second at a boundary.
        long positionTimestamp = System.currentTimeMillis() / 1000L;
        String placementKey = info.placement;
        int adCount = SdkConfig.requestAdCount;
        long timestamp = System.currentTimeMillis() / 1000L;
        List<String> adTypes = Collections.singletonList("SINGLE");
        EnumSet<CreativeType> creativeTypes = SdkConfig.supportedCreativeTypes;
        // Every AdFormat2 feature is offered, but only features with options reach the JSON.
        List<AdFormat2> features = Collections.unmodifiableList(Arrays.asList(AdFormat2.values()));
        // Besides these arguments, the JSON reads several request fields that are not passed in
        // here, such as sdkVersion, deviceType, osType, articleId, bidderToken, duration, token
        // and the omid values.
        AdRequest request = new AdRequest(channelId, countryCode, services, languageCode, packageName, versionName,
                osVersion, vendor, model, screenWidth, screenHeight, operaId, hashedAndroidId, advertisingId,
                networkOperator, connectionType, userConsent, floorPrice, latitude, longitude, positionTimestamp,
                placementKey, adCount, timestamp, adTypes, creativeTypes, features);

        // Stays empty if building the JSON throws; the request is still queued.
        String body = "";
        try {
            JSONObject object = new JSONObject();
            // channelId, countryCode and services are written from the locals, which are the same
            // values passed to AdRequest.
            object.put("channelId", channelId);
            object.put("countryCode", countryCode);
            if (!services.isEmpty()) {
                JSONArray array = new JSONArray();
                for (String service : services) {
                    array.put(service);
                }
                object.put("availableServices", array);
            }
            object.put("languageCode", request.languageCode);
            object.put("appPackageName", request.appPackageName);
            object.put("appVersion", request.appVersion);
            object.put("sdkVersion", request.sdkVersion);
            object.put("deviceType", request.deviceType);
            object.put("osType", request.osType);
            object.put("osVersion", request.osVersion);
            object.put("deviceVendor", request.deviceVendor);
            object.put("deviceModel", request.deviceModel);
            object.put("deviceScreenWidth", request.screenWidth);
            object.put("deviceScreenHeight", request.screenHeight);
            object.put("operaId", request.operaId);
            String requestHashedAndroidId = request.hashedAndroidId;
            // The hashed Android ID is present only when there is no advertising ID and consent is
            // given, so at most one of the two identifiers carries a device value.
            if (!TextUtils.isEmpty(requestHashedAndroidId)) {
                object.put("hashedAndroidId", requestHashedAndroidId);
            }
            // advertisingId is written only with user consent; without consent the key is absent
            // rather than empty.
            if (SdkConfig.userConsent) {
                object.put("advertisingId", request.advertisingId);
            }
            object.put("operator", request.operator);
            object.put("connectionType", request.connectionType);
            object.put("userConsent", request.userConsent);
            object.put("articleId", request.articleId);
            object.put("bidderToken", request.bidderToken);
            object.put("duration", request.duration);
            object.put("latitude", request.latitude);
            object.put("longitude", request.longitude);
            object.put("positionTimestamp", request.positionTimestamp);
            object.put("placementKey", request.placementKey);
            object.put("adCount", request.adCount);
            object.put("floorPriceInCent", request.floorPriceInCent);
            object.put("timestamp", request.timestamp);
            object.put("token", request.token);
            List<String> supportedAdTypes = request.supportedAdTypes;
            if (!supportedAdTypes.isEmpty()) {
                JSONArray array = new JSONArray();
                for (String adType : supportedAdTypes) {
                    array.put(adType);
                }
                object.put("supportedAdTypes", array);
            }
            AbstractCollection<CreativeType> supportedCreativeTypes = request.supportedCreativeTypes;
            if (!supportedCreativeTypes.isEmpty()) {
                JSONArray array = new JSONArray();
                for (CreativeType type : supportedCreativeTypes) {
                    // Each creative type is sent as its type string, the same string FetchCallback
                    // matches against creativeType in the response.
                    array.put(type.type);
                }
                object.put("supportedCreativeTypes", array);
            }
            List<AdFormat2> supportedFeatures = request.supportedFeatures;
            if (!supportedFeatures.isEmpty()) {
                JSONArray array = new JSONArray();
                for (AdFormat2 feature : supportedFeatures) {
                    // Example: a feature whose variants are [a, b] adds {label: [a, b]}; a feature
                    // with no variants adds nothing, so supportedFeaturesList can be put as an
                    // empty array.
                    if (!feature.variants.isEmpty()) {
                        JSONArray options = new JSONArray();
                        for (String option : feature.variants) {
                            options.put(option);
                        }
                        JSONObject entry = new JSONObject();
                        entry.put(feature.label, options);
                        array.put(entry);
                    }
                }
                object.put("supportedFeaturesList", array);
            }
            object.put("omidpn", request.omidPartnerName);
            object.put("omidpv", request.omidPartnerVersion);
            body = object.toString();
        } catch (JSONException e) {
            // an incomplete request is sent with an empty body
        }

        String serverUrl;
        String defaultUrl;
        // Both branches take SdkConfig.serverUrl, which FetchCallback may replace after a
        // response; the flag only picks the fallback base used when that value is empty.
        if (SdkConfig.useTestServer) {
            serverUrl = SdkConfig.serverUrl;
            defaultUrl = "https://test-ads.example/";
        } else {
            serverUrl = SdkConfig.serverUrl;
            defaultUrl = "https://ads.example/";
        }
        // The path is appended straight to the base, so a base ending in "/" gives base +
        // "api/v1/sdk_fetch".
        String url = (TextUtils.isEmpty(serverUrl) ? defaultUrl : serverUrl) + "api/v1/sdk_fetch";
        // Enqueueing returns at once; success or failure reaches the caller only through
        // fetchCallback.
        Dispatcher.getInstance().enqueue(new NetRequest(url, body, fetchCallback));
    }

    /**
     * accept is asked about each non-empty campaign in FetchCallback.onSuccess; onAdsFetched gets
     * the whole campaign list after qualifying campaigns have been cached.
     */
    public interface FetchListener {
        boolean accept(AdResponse.Campaign campaign);

        void onAdsFetched(List<AdResponse.Campaign> creatives);
    }
}
