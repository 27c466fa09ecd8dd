// Stand-in for Play services ads' search ad interstitial controller: the web view it loads into, its request and its ad data.
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.Future;

public final class InterstitialAdController {
    public Context context;
    public WebView webView;
    public AdRequestInfo requestInfo;
    public Future adDataFuture;
    public AdDataHelper adData;
    public String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }
}
