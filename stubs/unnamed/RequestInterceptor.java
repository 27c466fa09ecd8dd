// Stand-in for OkHttp's Interceptor: sees each request on its way out and may change it.
package unnamed;

public interface RequestInterceptor {
    HttpResponse intercept(InterceptorChain chain);
}
