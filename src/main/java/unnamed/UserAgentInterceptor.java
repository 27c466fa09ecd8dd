package unnamed;

import android.os.Build;

public final class UserAgentInterceptor implements RequestInterceptor {
    @Override
    public final HttpResponse intercept(InterceptorChain chain) {
        AppLock defaultInstance = AppServices.lock;
        HttpRequest request = chain.request;
        RequestBuilder builder = new RequestBuilder(request);
        builder.header("User-Agent", "Example Reader/2.5.0/(Android "
                + Build.VERSION.RELEASE + ")");
        return chain.proceed(builder.build());
    }
}
