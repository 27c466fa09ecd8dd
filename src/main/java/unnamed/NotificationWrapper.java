/*
 * Adapts a single untyped target object to many callback and helper interfaces. Each method that
 * uses the target casts it to the type it needs and forwards the call, so the constructor chosen
 * decides which methods can run without a ClassCastException. When the target is a Bundle, the
 * notification readers try each "gcm.n." key first and then its "gcm.notification." form, and
 * build localized strings from resource keys and JSON argument arrays. parseIntent sorts a launch
 * intent into a LaunchTarget or null and records a LaunchEvent on the scheduler's tracker.
 * putAllValues fills a Map target with supported value types, and createBundleCopy wraps that map
 * in OutputData.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.appsflyer.AppsFlyerConversionListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationWrapper implements PresenterCallback, InstallResultCallback, ItemSet, FontStyleReader, MediaViewListener, SubscriptionObserver, BannerAdapterSource, ConnectionReportCallback, ConnectionStateListener, CountListener, AppsFlyerConversionListener, LifecycleHooks, SuccessCallback {
    /**
     * Shared instance slot, volatile so a write from one thread is seen by reads on other threads.
     */
    public static volatile NotificationWrapper instance;
    /**
     * The wrapper's only instance state; its runtime type is fixed by the constructor and must
     * match every cast a called method makes.
     */
    public Object target;

    /**
     * Type codes: 9 gives a HashMap, 11 a ConcurrentHashMap, 13 null, 14 an AdRequestBuilder, 28 a
     * DeviceInfoHolder built with this wrapper, and any other value a HashSet, so type 0 suits the
     * collection methods.
     */
    public NotificationWrapper(int type) {
        switch (type) {
            case 9:
                this.target = new HashMap();
                break;
            case 11:
                this.target = new ConcurrentHashMap();
                break;
            case 14:
                AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
                // The builder starts with this fixed entry in testDevices; addNetworkExtras
                // removes the same entry when the bundle sets _emulatorLiveAds.
                adRequestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
                this.target = adRequestBuilder;
                break;
            case 13:
                this.target = null;
                break;
            case 28:
                // The holder receives this wrapper, so the holder and the wrapper refer to each
                // other.
                this.target = new DeviceInfoHolder(3, this);
                break;
            default:
                this.target = new HashSet();
                break;
        }
    }

    /**
     * Copies the bundle, so later changes the caller makes to its own bundle do not affect the
     * notification lookups.
     */
    public NotificationWrapper(Bundle bundle) {
        this.target = new Bundle(bundle);
    }

    /**
     * Fails at once with a NullPointerException instead of storing a wrapper around null.
     */
    public NotificationWrapper(TextView view) {
        if (view == null) {
            throw new NullPointerException("textView cannot be null");
        }
        this.target = new TextViewWrapper(view);
    }

    public NotificationWrapper(Object target) {
        this.target = target;
    }

    /**
     * True when either the short gcm.n.e key or its long gcm.notification.e form holds exactly
     * "1"; any other value, including "true", gives false.
     */
    public static boolean isNotificationFlagSet(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) ||
               "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * Drops the 6-character gcm.n. prefix for use in messages, so gcm.n.title becomes title; every
     * other key, including gcm.notification. ones, comes back unchanged.
     */
    public static String stripNotificationPrefix(String str) {
        return str.startsWith("gcm.n.") ? str.substring(6) : str;
    }

    @Override
    public final void onSuspended(int i) {
        ((ConnectionCallbacks) this.target).onSuspended(i);
    }

    @Override
    public final void onConnected() {
        ((ConnectionCallbacks) this.target).onConnected();
    }

    /**
     * Status code 0 starts a fetch on the ServiceClient target using its own scopes; any other
     * code goes to the client's failure listener, and is dropped when no listener is set.
     */
    @Override
    public final void onConnectionReport(ConnectionStatus loginResult) {
        if (loginResult.statusCode == 0) {
            ServiceClient loginManager = (ServiceClient) this.target;
            loginManager.fetchRemoteService(null, loginManager.getScopes());
        } else {
            ConnectionFailedListener loginListener = ((ServiceClient) this.target).connectionFailedListener;
            if (loginListener != null) {
                loginListener.onConnectionFailed(loginResult);
            }
        }
    }

    /**
     * For a submenu the root menu is closed first, with false passed to close, and then the
     * presenter's callback, if there is one, receives the original submenu.
     */
    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuBuilder) {
            menu.getRoot().close(false);
        }
        PresenterCallback callback = ((ActionMenuPresenter) this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final void onStart() {
    }

    /**
     * clear, removeAll, addAll and toArray need a Collection target, such as the HashSet from the
     * default constructor code.
     */
    @Override
    public final void clear() {
        ((Collection) this.target).clear();
    }

    /**
     * Asks the factory for a BANNER component built with the factory's own context and returns
     * whatever its provider yields, cast to BannerAdapter.
     */
    @Override
    public final BannerAdapter createBannerAdapter() {
        AdComponentFactory factory = (AdComponentFactory) this.target;
        return (BannerAdapter) factory.createComponent(factory.context, null, "BANNER", null, null).provider.get();
    }

    @Override
    public final void removeAll(List list) {
        ((Collection) this.target).removeAll(list);
    }

    /**
     * Turns counts into edge events: onFilled fires only when the holder goes from empty to a
     * positive count, and onEmptied only on a change to zero or below, so counts of 3 and then 5
     * raise a single onFilled.
     */
    @Override
    public final void onCountChanged(int i) {
        EmptyStateHolder camouflageHandler = ((CountingAdapter) this.target).stateHolder;
        if (i > 0) {
            if (camouflageHandler.empty) {
                camouflageHandler.empty = false;
                camouflageHandler.emptyListener.onFilled();
            }
        } else if (!camouflageHandler.empty) {
            camouflageHandler.empty = true;
            camouflageHandler.emptyListener.onEmptied();
        }
    }

    @Override
    public final void onStop() {
    }

    /**
     * The result goes to the shared diagnostics first and is then set as the receiver's result
     * code.
     */
    @Override
    public final void onResultReceived(int code, Object obj) {
        StringUtils2.diagnostics.onResultReceived(code, obj);
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    /**
     * Returns false without asking the callback when the menu is the presenter's own menu;
     * otherwise the callback decides, and with no callback the answer is false. Any other menu
     * must be a SubMenuBuilder, and the two getClass calls throw NullPointerException if its item
     * or the presenter is null.
     */
    @Override
    public final boolean onOpenSubMenu(MenuBuilder menu) {
        Object obj = this.target;
        if (menu == ((ActionMenuPresenter) obj).menu) {
            return false;
        }
        ((SubMenuBuilder) menu).item.getClass();
        ((ActionMenuPresenter) obj).getClass();
        PresenterCallback callback = ((ActionMenuPresenter) this.target).callback;
        if (callback != null) {
            return callback.onOpenSubMenu(menu);
        }
        return false;
    }

    @Override
    public final void onSubscribe(SubscriptionEvent subscription) {
        ((SubscriptionSink) this.target).accept(subscription);
    }

    /**
     * Stores the bundle in networkExtras under the AdMobAdapter class name; only the bundle's
     * _emulatorLiveAds flag decides whether the test-device entry added by constructor type 14 is
     * removed.
     */
    public final void addNetworkExtras(Bundle bundle) {
        AdRequestBuilder builder = (AdRequestBuilder) this.target;
        builder.getClass();
        builder.networkExtras.putBundle(AdMobAdapter.class.getName(), bundle);
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            ((AdRequestBuilder) this.target).testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    /**
     * getWeight and isItalic read the FontEntry passed in, not the target.
     */
    @Override
    public final int getWeight(Object obj) {
        return ((FontEntry) obj).weight;
    }

    @Override
    public final boolean isItalic(Object obj) {
        return ((FontEntry) obj).italic;
    }

    @Override
    public final void addAll(List list) {
        ((Collection) this.target).addAll(list);
    }

    /**
     * Wraps the Map target in OutputData and runs OutputData.serialize on that wrapper before
     * returning it.
     */
    public final OutputData createBundleCopy() {
        OutputData result = new OutputData((Map) this.target);
        OutputData.serialize(result);
        return result;
    }

    @Override
    public final void onAppOpenAttribution(Map map) {
    }

    @Override
    public final void onAttributionFailure(String str) {
    }

    @Override
    public final void onComplete(MediaView mediaView) {
        NativeMediaHolder holder = (NativeMediaHolder) this.target;
        if (holder.completionListener != null) {
            holder.completionListener.onMediaComplete();
        }
    }

    @Override
    public final void onConversionDataFail(String str) {
    }

    /**
     * Conversion data is posted to the main thread as a TaskRunnable of type 14 that carries this
     * wrapper and the map; the other attribution and media callbacks here do nothing.
     */
    @Override
    public final void onConversionDataSuccess(Map map) {
        MainThread2.post(new TaskRunnable(this, 14, map));
    }

    @Override
    public final void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public final void onPause(MediaView mediaView) {
    }

    @Override
    public final void onPlay(MediaView mediaView) {
    }

    /**
     * prepared is set before the update task is posted, so the task already sees it as true when
     * it runs on the owner's handler.
     */
    @Override
    public final void onSuccess() {
        PreparingPlayer controller = (PreparingPlayer) this.target;
        controller.prepared = true;
        controller.owner.handler.post(controller.updateTask);
    }

    @Override
    public final void onVolumeChange(MediaView mediaView, float f) {
    }

    /**
     * True for "1" or for "true" in any letter case; a missing key yields null, which parseBoolean
     * treats as false.
     */
    public final boolean getNotificationBoolean(String key) {
        String value = getNotificationString(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * An empty or missing value gives null, and so does a non-integer such as "12a"; "42" gives
     * 42.
     */
    public final Integer getNotificationInteger(String key) {
        String value = getNotificationString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            String message = "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + value + ") into an int";
            return null;
        }
    }

    /**
     * Returns null for a missing, empty or malformed value and the parsed array otherwise, so
     * callers cannot tell a missing key from bad JSON.
     */
    public final JSONArray getNotificationJsonArray(String key) {
        String stringValue = getNotificationString(key);
        if (TextUtils.isEmpty(stringValue)) {
            return null;
        }
        try {
            return new JSONArray(stringValue);
        } catch (JSONException e) {
            String message = "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + stringValue + ", falling back to default";
            return null;
        }
    }

    // Falls back to the legacy "gcm.notification." prefix when the "gcm.n." key is absent.
    public final String getNotificationString(String key) {
        // The legacy key replaces the original only when the short key is absent and the long one
        // is present; if neither exists, getString on the original key returns null. With only
        // gcm.notification.title set, gcm.n.title resolves to it.
        Bundle extras = (Bundle) this.target;
        String val = key;
        if (!extras.containsKey(val)) {
            if (val.startsWith("gcm.n.")) {
                boolean startsWith = val.startsWith("gcm.n.");
                String s = val;
                if (startsWith) {
                    s = val.replace("gcm.n.", "gcm.notification.");
                }
                if (((Bundle) this.target).containsKey(s)) {
                    val = s;
                }
            }
        }
        return extras.getString(val);
    }

    /**
     * Lookup order: a literal value under the key wins; failing that, key_loc_key names a string
     * resource in packageName, formatted with key_loc_args when that array is present. Null comes
     * back when there is no loc key, when the resource id is 0, or when formatting lacks
     * arguments.
     */
    public final String getLocalizedString(Resources res, String packageName, String resourceKey) {
        String messageBody = getNotificationString(resourceKey);
        if (!TextUtils.isEmpty(messageBody)) {
            return messageBody;
        }
        String locKey = getNotificationString(resourceKey.concat("_loc_key"));
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int id = res.getIdentifier(locKey, "string", packageName);
        if (id == 0) {
            Log.w("NotificationParams", stripNotificationPrefix(resourceKey.concat("_loc_key")) + " resource not found: " + resourceKey + " Default value will be used.");
            return null;
        }
        JSONArray argsArray = getNotificationJsonArray(resourceKey.concat("_loc_args"));
        String[] args = null;
        if (argsArray != null) {
            // Each JSON element becomes text through optString, so ["x",3] gives the arguments "x"
            // and "3".
            int argCount = argsArray.length();
            args = new String[argCount];
            for (int i = 0; i < argCount; i++) {
                args[i] = argsArray.optString(i);
            }
        }
        // Without an arguments array the resource text is returned unformatted.
        if (args == null) {
            return res.getString(id);
        }
        try {
            return res.getString(id, args);
        } catch (MissingFormatArgumentException ex) {
            String errorMsg = "Missing format argument for " + stripNotificationPrefix(resourceKey) + ": " + Arrays.toString(args) + " Default value will be used.";
            Log.w("NotificationParams", errorMsg, ex);
            return null;
        }
    }

    /**
     * Holds the target's lock while wrapping it; the result is a read-only view over the same set
     * rather than a copy, so later changes to the target show through it.
     */
    public final Set getSnapshot() {
        Set snapshot;
        synchronized (this.target) {
            snapshot = Collections.unmodifiableSet((Set) this.target);
        }
        return snapshot;
    }

    /**
     * Returns a new ArrayList filled from the collection target.
     */
    @Override
    public final ArrayList toArray() {
        return new ArrayList((Collection) this.target);
    }

    public final LaunchTarget parseIntent(Intent param) {
        StreamUtil streamArticle;
        if (param == null) {
            return null;
        }
        Random random = IntentOrigin.random;
        Intent intent = param;
        Bundle extras = param.getExtras();
        if (extras != null) {
            try {
                // Calling size forces the extras to unparcel, so a BadParcelableException appears
                // here and the extras are cleared before any later read.
                extras.size();
            } catch (BadParcelableException ignored) {
                intent.replaceExtras((Bundle) null);
            }
        }
        FeedbackTracker tracker = AppServices.getScheduler();
        int appLinkState = com.facebook.applinks.c.d;
        com.facebook.applinks.c appLinkData;
        // App link parsing is skipped while CrashGuard flags the class, and any throwable during
        // parsing goes to CrashGuard, with the app link data then treated as absent.
        if (!CrashGuard.isCrashing(com.facebook.applinks.c.class)) {
            try {
                Bundle appLinkBundle = param.getBundleExtra("al_applink_data");
                if (appLinkBundle != null) {
                    appLinkData = new com.facebook.applinks.c();
                    appLinkData.a = param.getData();
                    com.facebook.applinks.c.c(appLinkData.a);
                    // The intent's own data is kept first; the bundle's target_url fills in only
                    // when the intent has no data.
                    if (appLinkData.a == null) {
                        String targetUrl = appLinkBundle.getString("target_url");
                        if (targetUrl != null) {
                            appLinkData.a = Uri.parse(targetUrl);
                        }
                    }
                    appLinkData.c = appLinkBundle;
                    appLinkData.b = null;
                    Bundle refererData = appLinkBundle.getBundle("referer_data");
                    if (refererData != null) {
                        refererData.getString("fb_ref");
                    }
                    Bundle appLinkExtras = appLinkBundle.getBundle("extras");
                    if (appLinkExtras != null) {
                        String deeplinkContext = appLinkExtras.getString("deeplink_context");
                        if (deeplinkContext != null) {
                            try {
                                JSONObject contextJson = new JSONObject(deeplinkContext);
                                if (contextJson.has("promo_code")) {
                                    contextJson.getString("promo_code");
                                }
                            } catch (JSONException e) {
                                com.facebook.m behavior = com.facebook.m.a_3;
                            }
                        }
                    }
                } else {
                    appLinkData = null;
                }
            } catch (Throwable e) {
                CrashGuard.handleThrowable(com.facebook.applinks.c.class, e);
                appLinkData = null;
            }
        } else {
            appLinkData = null;
        }
        // Without app link data, the intent's data is used as the deep link.
        Uri deeplink = appLinkData != null ? appLinkData.a : param.getData();
        if (deeplink != null) {
            String url = deeplink.toString();
            Set set = LinkRegistry.schemes;
            boolean isOpLite = (url == null) ? false : url.startsWith("op-lite://newsfeed/article");
            if (isOpLite) {
                String url2 = deeplink.getQueryParameter("url");
                // An empty url parameter or a missing app config records a dl event with the full
                // link and opens nothing.
                if (!TextUtils.isEmpty(url2) && Scheduler.getAppConfig() != null) {
                    return new LaunchTarget(0, url2);
                }
                tracker.getClass();
                tracker.enqueue(new LaunchEvent("dl", url), false);
                return null;
            }
        }
        String action = param.getAction();
        if (action != null) {
            Bundle data = param.getExtras();
            if (data != null) {
                // Below API 23 the notification whose id is in the extras is cancelled through the
                // dispatcher held by the target; -1 means the extras hold no id.
                boolean belowMarshmallow = Build.VERSION.SDK_INT < 23;
                if (belowMarshmallow) {
                    int notificationId = data.getInt("id", -1);
                    if (notificationId != -1) {
                        ((LegacyDispatcher) ((DefaultsHolder) this.target).get()).cancelNotification(notificationId);
                    }
                }
                streamArticle = PendingNotificationStore.fromBundle(data, action);
                if (streamArticle != null) {
                    String source;
                    // Source tag for the ntf event: nb for news bar articles, pop for popup
                    // articles, normal for other articles, then url, social or ui by action type,
                    // and empty for any other type.
                    if (streamArticle instanceof NewsArticleShowAction) {
                        NewsArticleShowAction openArticle = (NewsArticleShowAction) streamArticle;
                        if (openArticle.newsBar) {
                            source = "nb";
                        } else if (openArticle.fromPopup) {
                            source = "pop";
                        } else {
                            source = "normal";
                        }
                    } else if (streamArticle instanceof NewsWebPageAction) {
                        source = "url";
                    } else if (streamArticle instanceof SimpleNotificationAction) {
                        source = "social";
                    } else if (streamArticle instanceof ShowUiAction) {
                        source = "ui";
                    } else {
                        source = "";
                    }
                    tracker.getClass();
                    tracker.enqueue(new LaunchEvent("ntf", source), false);
                    return new LaunchTarget(1, streamArticle);
                }
            }
        }
        // A launcher MAIN intent records l; any other intent records unk with the intent's string
        // form, unless IntentOrigin marks it DARK_MODE, which records nothing.
        if ("android.intent.action.MAIN".equals(param.getAction()) && param.getCategories() != null && param.getCategories().contains("android.intent.category.LAUNCHER")) {
            tracker.getClass();
            tracker.enqueue(new LaunchEvent("l", null), false);
        } else if (IntentOrigin.getOrigin(param) != OriginType.DARK_MODE) {
            String value = param.toString();
            tracker.getClass();
            tracker.enqueue(new LaunchEvent("unk", value), false);
        }
        return null;
    }

    /**
     * Keeps only the keys that start with google.c.a. plus from, so {from, google.c.a.e,
     * gcm.n.title} yields {from, google.c.a.e}. The loop walks the target's keys while removing
     * from the copy, so it never changes the set it iterates.
     */
    public final Bundle filterNotificationExtras() {
        Bundle result = new Bundle((Bundle) this.target);
        for (String key : ((Bundle) this.target).keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                result.remove(key);
            }
        }
        return result;
    }

    /**
     * Null values and supported boxed values, Strings and boxed arrays are stored as they are;
     * primitive arrays are boxed element by element, so int[]{1,2} becomes Integer[]{1,2}. Any
     * other type throws IllegalArgumentException, and entries copied before it stay in the map.
     */
    public final void putAllValues(HashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                ((Map) this.target).put(key, null);
            } else {
                Class<?> valueType = value.getClass();
                Class cls = Boolean.class;
                // Exact class comparisons, so subclasses and other types such as Short fall
                // through to the exception.
                if (valueType == cls || valueType == Byte.class || valueType == Integer.class || valueType == Long.class || valueType == Float.class || valueType == Double.class || valueType == String.class || valueType == Boolean[].class || valueType == Byte[].class || valueType == Integer[].class || valueType == Long[].class || valueType == Float[].class || valueType == Double[].class || valueType == String[].class) {
                    ((Map) this.target).put(key, value);
                } else if (valueType == boolean[].class) {
                    boolean[] flags = (boolean[]) value;
                    Map flagValues = (Map) this.target;
                    String flagTag = OutputData.TAG;
                    Boolean[] boxedFlags = new Boolean[flags.length];
                    for (int i = 0; i < flags.length; i++) {
                        boxedFlags[i] = Boolean.valueOf(flags[i]);
                    }
                    flagValues.put(key, boxedFlags);
                } else if (valueType == byte[].class) {
                    byte[] bytes = (byte[]) value;
                    Map byteValues = (Map) this.target;
                    String byteTag = OutputData.TAG;
                    Byte[] boxedBytes = new Byte[bytes.length];
                    for (int i = 0; i < bytes.length; i++) {
                        boxedBytes[i] = Byte.valueOf(bytes[i]);
                    }
                    byteValues.put(key, boxedBytes);
                } else if (valueType == int[].class) {
                    int[] ints = (int[]) value;
                    Map intValues = (Map) this.target;
                    String intTag = OutputData.TAG;
                    Integer[] boxedInts = new Integer[ints.length];
                    for (int i2 = 0; i2 < ints.length; i2++) {
                        boxedInts[i2] = Integer.valueOf(ints[i2]);
                    }
                    intValues.put(key, boxedInts);
                } else if (valueType == long[].class) {
                    long[] longs = (long[]) value;
                    Map longValues = (Map) this.target;
                    String longTag = OutputData.TAG;
                    Long[] boxedLongs = new Long[longs.length];
                    for (int i3 = 0; i3 < longs.length; i3++) {
                        boxedLongs[i3] = Long.valueOf(longs[i3]);
                    }
                    longValues.put(key, boxedLongs);
                } else if (valueType == float[].class) {
                    float[] floats = (float[]) value;
                    Map floatValues = (Map) this.target;
                    String floatTag = OutputData.TAG;
                    Float[] boxedFloats = new Float[floats.length];
                    for (int i4 = 0; i4 < floats.length; i4++) {
                        boxedFloats[i4] = Float.valueOf(floats[i4]);
                    }
                    floatValues.put(key, boxedFloats);
                } else if (valueType == double[].class) {
                    double[] doubles = (double[]) value;
                    Map doubleValues = (Map) this.target;
                    String doubleTag = OutputData.TAG;
                    Double[] boxedDoubles = new Double[doubles.length];
                    for (int i5 = 0; i5 < doubles.length; i5++) {
                        boxedDoubles[i5] = Double.valueOf(doubles[i5]);
                    }
                    doubleValues.put(key, boxedDoubles);
                } else {
                    throw new IllegalArgumentException("Key " + key + "has invalid type " + valueType);
                }
            }
        }
    }
}
