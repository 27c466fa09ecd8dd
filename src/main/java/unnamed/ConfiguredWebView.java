/*
 * Sets up a WebView subclass entirely within its constructor. It first looks through the class
 * hierarchy for a field named mFastScrollEnabled, and only if it manages to write false into it
 * does it enable the vertical scroll bar. It then applies zoom, media, cookie, storage,
 * file-access and JavaScript settings, with database and geolocation storage at
 * WebViewConfig.DATABASE_PATH. On Samsung devices whose user agent lacks " Chrome/", it also sets
 * a file-system path under the app cache directory, kept in a static field.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Set;

public abstract class ConfiguredWebView extends CompatWebView {
    public ConfiguredWebView(Context context) {
        super(context);
        WebSettings webSettings;
        Boolean fastScrollEnabled = Boolean.FALSE;
        Class<?> owningClass;
        // Picks the class whose hierarchy is searched; for a view instance this is its runtime
        // class.
        if ((Object) this instanceof Class) {
            owningClass = (Class<?>) (Object) this;
        } else {
            owningClass = getClass();
        }
        Field declaredField = null;
        Class<?> declaringClass = owningClass;
        // Climbs one superclass at a time and stops at the first class that declares the field;
        // reaching Object leaves declaredField null.
        while (declaringClass != Object.class) {
            try {
                declaredField = declaringClass.getDeclaredField("mFastScrollEnabled");
                break;
            } catch (NoSuchFieldException | SecurityException unused) {
                declaringClass = declaringClass.getSuperclass();
            }
        }
        if (declaredField == null) {
            // Lookup failure message; it is built but not logged.
            String message = "getFieldEx: " + owningClass.getName() + ".mFastScrollEnabled not found";
        }
        boolean updateField = false;
        if (declaredField != null) {
            declaredField.setAccessible(true);
            try {
                // Writes Boolean.FALSE into the field. Access failures are ignored, and only a
                // successful write enables the scroll bar below.
                declaredField.set(this, fastScrollEnabled);
                updateField = true;
            } catch (IllegalAccessException | ExceptionInInitializerError unused2) {

            }
        }
        if (updateField) {
            setVerticalScrollBarEnabled(true);
        }
        webSettings = getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        webSettings.setPluginState(WebSettings.PluginState.OFF);
        webSettings.setLightTouchEnabled(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        Set schemes = WebViewConfig.schemes;
        webSettings = getSettings();
        webSettings.setDatabasePath(WebViewConfig.DATABASE_PATH);
        webSettings.setDatabaseEnabled(true);
        String manufacturer = Build.MANUFACTURER;
        String userAgentString = (String) WebViewConfig.manufacturerHolder.get();
        String replace;
        // Runs only when the stored user-agent string has no " Chrome/" token and the manufacturer
        // contains "samsung" in any letter case; for example, "SAMSUNG" matches after lowercasing.
        if (!userAgentString.contains(" Chrome/") && manufacturer != null && manufacturer.toLowerCase(Locale.US).contains("samsung")) {
            // Built once and kept in a static field, so later instances reuse the same
            // "<cacheDir>/webviewFilesystem" path.
            if (WebViewConfig.fileSystemPath == null) {
                StringBuilder stringBuilder = new StringBuilder();
                replace = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
                stringBuilder.append(replace);
                stringBuilder.append("/");
                stringBuilder.append("webviewFilesystem");
                WebViewConfig.fileSystemPath = stringBuilder.toString();
                File file = new File(WebViewConfig.fileSystemPath);
                // A plain file at that path is deleted so that mkdirs can create a directory in
                // its place.
                if (!file.exists() || !file.isDirectory()) {
                    file.delete();
                    file.mkdirs();
                }
            }
            Class[] clsArr = new Class[]{String.class};
            Object[] objArr = new Object[]{WebViewConfig.fileSystemPath};
            try {
                // Calls setFileSystemPath reflectively with one String argument and swallows any
                // Throwable, so setup carries on regardless.
                StringUtils2.invokeReflective(webSettings, "setFileSystemPath", clsArr, objArr);
            } catch (Throwable unused7) {
            }
        }
        getSettings().setGeolocationDatabasePath(WebViewConfig.DATABASE_PATH);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setGeolocationEnabled(true);
        // WebViewConfig derives the final user agent from the current default string.
        webSettings.setUserAgentString(WebViewConfig.userAgentString(getSettings().getUserAgentString()));
        setFocusable(true);
        setFocusableInTouchMode(true);
        // 0 is View.OVER_SCROLL_ALWAYS.
        setOverScrollMode(0);
    }
}
