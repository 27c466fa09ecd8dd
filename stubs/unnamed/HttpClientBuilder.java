// Stand-in for OkHttp's OkHttpClient.Builder: the settings a client is built from.
package unnamed;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class HttpClientBuilder {
    public HttpCache cache;
    public SSLSocketFactory sslSocketFactoryOrNull;
    public X509TrustManager x509TrustManagerOrNull;
    public Object certificateChainCleaner;
    public Object routeDatabase;
    public HostnameVerifier hostnameVerifier;
    public PersistentCookieJar cookieJar;
    public final List<RequestInterceptor> interceptors = new ArrayList<>();
    /**
     * One timeout for connect and read; OkHttp keeps three, each 10 s by default.
     */
    public int timeoutMillis = 10000;
}
