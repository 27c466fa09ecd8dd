/*
 * Copies each outgoing request, adds a User-Agent header naming the app version and the Android
 * release, and passes the copy on down the chain.
 */
package unnamed;

import android.os.Build;

public final class UserAgentInterceptor implements RequestInterceptor {
    @Override
    public final HttpResponse intercept(InterceptorChain chain) {
        Monitor defaultInstance = AppServices.lock;
        HttpRequest request = chain.request;
        HttpRequest.Builder builder = new HttpRequest.Builder(request);
        builder.header("User-Agent", "Example Reader/2.5.0/(Android "
                + Build.VERSION.RELEASE + ")");
        return chain.proceed(builder.build());
    }
}
