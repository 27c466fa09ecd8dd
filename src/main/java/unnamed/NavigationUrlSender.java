/*
 * Forwards navigated URLs either to a SafeBrowsingClient host or to URL templates from a share
 * config, when either of them is enabled. notifyNavigation applies the same enabled test as
 * isSuppressed and then prefers the host. If a host exists, it records the URL and returns.
 * Otherwise it puts the encoded URL into each non-empty template and opens the result. The share
 * config built in the constructor holds no URLs and is disabled.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class NavigationUrlSender {

    public boolean forceEnabled;
    public final Context context;
    public final ReportHost host;
    public final ShareConfig shareConfig;

    public NavigationUrlSender(Context context, ReportHost host) {
        this.context = context;
        this.host = host;
        this.shareConfig = new ShareConfig(Collections.<String>emptyList(), false);
    }

    public final void notifyNavigation(String url) {
        // The host must be a SafeBrowsingClient, because any other ReportHost fails this cast.
        boolean enabled = (host != null && ((SafeBrowsingClient) host).config.enabled) || shareConfig.enabled;
        if (!enabled) {
            return;
        }
        if (url == null) {
            url = "";
        }
        // The null-to-empty step above means the host never receives a null URL.
        if (host != null) {
            ((SafeBrowsingClient) host).recordThreat(url, null, 3);
            return;
        }
        if (shareConfig.enabled) {
            List<String> urls = shareConfig.urls;
            if (urls != null) {
                Iterator<String> iterator = urls.iterator();
                while (iterator.hasNext()) {
                    String template = iterator.next();
                    if (!TextUtils.isEmpty(template)) {
                        String target = template.replace("{NAVIGATION_URL}", Uri.encode(url));
                        UrlOpener opener = AdSession2.instance.urlOpener;
                        UrlOpener.openUrl(context, "", target);
                    }
                }
            }
        }
    }

    public final boolean isSuppressed() {
        boolean enabled = (host != null && ((SafeBrowsingClient) host).config.enabled) || shareConfig.enabled;
        if (!enabled) {
            return true;
        }
        // Once either source is enabled, the result depends only on forceEnabled.
        return forceEnabled;
    }
}
