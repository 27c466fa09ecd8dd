/*
 * Creates one of several values, chosen by the type given at construction. The values are a
 * ThreadTask, SIM and network operator fields, checked branding info, a named executor, the
 * low-RAM flag, the app's version code or version name, a Build snapshot, or a touch of the
 * WebView defaults that returns null. Each instance's createValue returns the value for its own
 * type only. The branding case tries cached preferences, then a content provider, then a bundled
 * file, and stores an accepted result back into preferences. Telephony, cursor and file lookups
 * catch their failures and fall back to null or fixed defaults.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class SystemInfoProvider extends DefaultsHolder {
    public final int type;

    public SystemInfoProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object createValue() {
        switch (type) {
            case 0: {
                Handler handler = MainThread2.handler;
                return new ThreadTask();
            }
            case 1: {
                PayloadFields payloadFields = new PayloadFields();
                SystemInfoUtils infoState = SystemInfoUtils.INSTANCE;
                // The SIM country, MCC and MNC go into sender, title and body. The network country
                // goes into imageUrl, and the operator name into link.
                payloadFields.sender = SystemInfoUtils.getSimCountry(AppServices.getTelephonyManager());
                payloadFields.title = StringUtils.normalize(SystemInfoUtils.getSimMcc());
                payloadFields.body = StringUtils.normalize(SystemInfoUtils.getSimMnc());
                String string = null;
                try {
                    string = AppServices.getTelephonyManager().getNetworkCountryIso();
                    // Only two-letter codes are kept. An empty or longer value, or a
                    // RuntimeException from the call, leaves null.
                    if (string != null && string.length() != 2) {
                        string = null;
                    }
                } catch (RuntimeException e) {
                }
                payloadFields.imageUrl = string;
                String string2 = null;
                try {
                    // A RuntimeException here leaves string2 null, and that null is what normalize
                    // receives.
                    string2 = AppServices.getTelephonyManager().getSimOperatorName();
                } catch (RuntimeException e2) {
                }
                payloadFields.link = StringUtils.normalize(string2);
                return payloadFields;
            }
            case 2: {
                Context context = AppServices.appContext;
                SystemInfoProvider provider = BrandingValidator.provider;
                PrefStore store = PrefStore.PREINSTALL_INFO;
                SharedPreferences preferences = AppServices.appContext.getSharedPreferences(store.storeId, 0);
                BrandingInfo stored;
                // A missing Branding key means nothing has been cached yet, so stored stays null
                // and the provider is queried next.
                if (!preferences.contains("Branding")) {
                    stored = null;
                } else {
                    String branding = preferences.getString("Branding", null);
                    String signature = preferences.getString("Signature", null);
                    String channelId = preferences.getString("ChannelID", null);
                    String referrer = preferences.getString("Referrer", null);
                    String referrerSignature = preferences.getString("ReferrerSignature", null);
                    boolean silentUpdateEnabled = preferences.getBoolean("SilentUpdateEnabled", false);
                    String rpr = preferences.getString("RPR", null);
                    String rprs = preferences.getString("RPRS", null);
                    stored = new BrandingInfo(branding, signature, channelId, referrer, referrerSignature,
                            silentUpdateEnabled, rpr, rprs);
                }
                if (stored != null) {
                    // The cached copy is returned only if branding and signature are non-empty. If
                    // it also has an RPR value, it must pass BrandingValidator; entries without
                    // RPR skip that check.
                    if (!TextUtils.isEmpty(stored.branding) && !TextUtils.isEmpty(stored.signature)
                            && (stored.rpr == null || BrandingValidator.isValid(context, stored))) {
                        return stored;
                    }
                }

                // Falls back to the branding content provider
                BrandingInfo queried = null;
                Uri uri = Uri.parse("content://com.example.branding.news.NewsBrandingProvider/branding/1");
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // getColumnIndexOrThrow makes a missing Branding or Signature column
                        // throw, and the catch turns that into a null result. The other columns
                        // are optional and default to null or false.
                        String branding = cursor.getString(cursor.getColumnIndexOrThrow("Branding"));
                        String signature = cursor.getString(cursor.getColumnIndexOrThrow("Signature"));
                        int channelIndex = cursor.getColumnIndex("ChannelID");
                        int referrerIndex = cursor.getColumnIndex("Referrer");
                        int referrerSignatureIndex = cursor.getColumnIndex("ReferrerSignature");
                        int silentUpdateIndex = cursor.getColumnIndex("SilentUpdateEnabled");
                        String channelId = channelIndex >= 0 ? cursor.getString(channelIndex) : null;
                        String referrer = referrerIndex >= 0 ? cursor.getString(referrerIndex) : null;
                        String referrerSignature = referrerSignatureIndex >= 0 ? cursor.getString(referrerSignatureIndex) : null;
                        // Counts as true only for positive integers: 1 gives true, while 0 or -1
                        // give false.
                        boolean silentUpdateEnabled = silentUpdateIndex >= 0 && cursor.getInt(silentUpdateIndex) > 0;
                        // This source has no RPR or RPRS columns, so both are null here.
                        queried = new BrandingInfo(branding, signature, channelId, referrer, referrerSignature,
                                silentUpdateEnabled, null, null);
                    }
                } catch (Exception e) {
                    queried = null;
                } finally {
                    // Close failures are ignored, so they cannot override the value already read.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }
                }

                BrandingInfo result;
                if (queried == null) {
                    // Falls back to the preinstall info file
                    File file = new File("/system/lib", "libpreinstallinfo.so");
                    if (!file.exists()) {
                        String libDir = StringUtils.concat(new StringBuilder(), context.getApplicationInfo().dataDir, "/lib");
                        file = new File(libDir, "libpreinstallinfo.so");
                        if (!file.exists()) {
                            SystemInfoUtils infoState = SystemInfoUtils.INSTANCE;
                            ApplicationInfo applicationInfo = context.getApplicationInfo();
                            int flags = applicationInfo.flags;
                            String nativeDir = (flags & 0x80) == 0 && (flags & 1) != 0 ? applicationInfo.nativeLibraryDir
                                    : applicationInfo.nativeLibraryDir;
                            file = new File(nativeDir, "libpreinstallinfo.so");
                            if (!file.exists()) {
                                file = null;
                            }
                        }
                    }
                    if (file != null && file.exists()) {
                        try {
                            // The file is decoded with the platform default charset. A read error
                            // gives null content and so a null result.
                            Charset charset = Charset.defaultCharset();
                            int bufferSize = Streams.bufferSize;
                            FileInputStream stream = null;
                            String content;
                            try {
                                stream = new FileInputStream(file);
                                content = Streams.readFully(stream, charset);
                            } catch (IOException e) {
                                content = null;
                            } finally {
                                Streams.closeQuietly(stream);
                            }
                            JSONObject object = content == null ? null : (JSONObject) new JSONTokener(content).nextValue();
                            if (object != null) {
                                // Branding, Signature and ChannelID use getString, so a missing
                                // one throws JSONException and the result becomes null. The
                                // remaining keys use opt variants.
                                String branding = StringUtils.normalize(object.getString("Branding"));
                                String signature = object.getString("Signature");
                                String channelId = StringUtils.normalize(object.getString("ChannelID"));
                                // optString without a fallback returns "" for a missing key, so
                                // Referrer and ReferrerSignature are empty strings here, not null.
                                String referrer = object.optString("Referrer");
                                String referrerSignature = object.optString("ReferrerSignature");
                                boolean silentUpdateEnabled = object.optInt("SilentUpdateEnabled", 0) > 0;
                                // The fallback of null leaves RPR and RPRS null when the key is
                                // absent.
                                String rpr = object.optString("RPR", null);
                                String rprs = object.optString("RPRS", null);
                                result = new BrandingInfo(branding, signature, channelId, referrer, referrerSignature,
                                        silentUpdateEnabled, rpr, rprs);
                            } else {
                                result = null;
                            }
                        } catch (JSONException e) {
                            result = null;
                        }
                    } else {
                        result = null;
                    }
                } else {
                    result = queried;
                }
                // A result is accepted only if branding and signature are non-empty, any referrer
                // comes with a non-null referrer signature, and the validator passes. Example: a
                // provider row with a referrer but no referrer signature column is dropped.
                if (result != null && !TextUtils.isEmpty(result.branding) && !TextUtils.isEmpty(result.signature)
                        && (result.referrer == null || result.referrerSignature != null)
                        && BrandingValidator.isValid(context, result)) {
                    // Storing the accepted result lets a later call return it from preferences
                    // before the provider or file is consulted.
                    AppServices.appContext.getSharedPreferences(store.storeId, 0).edit()
                            .putString("Branding", result.branding)
                            .putString("Signature", result.signature)
                            .putString("ChannelID", result.channelId)
                            .putString("Referrer", result.referrer)
                            .putString("ReferrerSignature", result.referrerSignature)
                            .putBoolean("SilentUpdateEnabled", result.silentUpdateEnabled)
                            .putString("RPR", result.rpr)
                            .putString("RPRS", result.rprs)
                            .apply();
                } else {
                    result = null;
                }
                return result;
            }
            case 3:
                return AppServices.newExecutor(5, 1, 0, "NewsBarService");
            case 4:
                // The object from AppServices.lazyLocation is cast to ActivityManager, and the
                // boolean is returned boxed.
                return ((ActivityManager) AppServices.lazyLocation.get()).isLowRamDevice();
            case 5: {
                Context context = AppServices.appContext;
                SystemInfoUtils infoState = SystemInfoUtils.INSTANCE;
                PackageInfo info = SystemInfoUtils.getPackageInfoSafe(context, context.getPackageName());
                // Falls back to the fixed code 25000 when package info cannot be read.
                return info != null ? info.versionCode : 25000;
            }
            case 6: {
                Context context = AppServices.appContext;
                SystemInfoUtils infoState = SystemInfoUtils.INSTANCE;
                PackageInfo info = SystemInfoUtils.getPackageInfoSafe(context, context.getPackageName());
                // Falls back to the fixed name "2.5.0" when package info cannot be read.
                return info != null ? info.versionName : "2.5.0";
            }
            case 7:
                // Captures brand, board, hardware, device and product from Build, in that order.
                return new SystemInfoSnapshot(Build.BRAND, Build.BOARD, Build.HARDWARE, Build.DEVICE, Build.PRODUCT);
            default: {
                Set set = WebViewHelper.registry;
                Handler handler = MainThread2.handler;
                // Touches the WebView defaults; the results are discarded
                try {
                    WebSettings.getDefaultUserAgent(AppServices.appContext);
                    CookieManager.getInstance();
                } catch (Exception e3) {
                }
                // Any exception from the two calls above is ignored, and this case always returns
                // null.
                return null;
            }
        }
    }
}
