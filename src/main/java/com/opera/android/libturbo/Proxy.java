/*
 * Binds a Java object to a native proxy: subclasses inherit native entry points for setup,
 * polling, URL reporting, SSL material, proxy address and control options, and receive events
 * through protected callback methods. statsCallback is the only abstract member, so every concrete
 * subclass must implement it; each other callback does nothing unless overridden.
 */
package com.opera.android.libturbo;

import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public abstract class Proxy {

    /**
     * Takes certificate authority and key bytes, client identity strings, a size, directory and
     * server URLs, limits for queued compressions and decompressions, and preload and bypass URL
     * lists, and returns an int from the native side.
     */
    public native int nativeInit(
            String logcatPath, byte[] ca, byte[] key, String ua,
            long size, String mcc, String mnc,
            String lang, String version, String model, boolean turbo2, boolean resources,
            String dir, String url_server, String url_image,
            int max_queued_compressions,
            int max_queued_decompressions, String[] preload_list,
            String[] bypass_list);

    public native void nativeReportResourceURL(String title, String url);

    public native void nativeReportMainFrameURL(String url, int loading, int networkType);

    public native int nativePoll(long timeoutMs);

    public native boolean nativeInitSsl(byte[] ca, byte[] key);

    public native void nativeSslResponse(byte[] request, byte[] response);

    protected native void nativePoke();

    protected native void nativeSetProxy(String addr, int port);

    protected native void nativeSetErrorStrings(String body, String url);

    protected native boolean nativeControl(String options);

    private native void nativeSetRoutingDebug(boolean enabled);

    private native int nativeSlotForURL(String url, String referrer);

    /**
     * Reports byte and image counts for compressed and decompressed traffic plus a fallback count,
     * as longs and ints.
     */
    protected abstract void statsCallback(
            long compressedBytes,
            long decompressedBytes,
            int compressedImages,
            int decompressedImages,
            int fallbacks);

    /**
     * The callbacks from here to the end have empty bodies, so a subclass receives only the events
     * it overrides.
     */
    protected void videoCallback(String title, boolean video) {

    }

    protected void trDebugCallback(String str) {

    }

    protected void hostCallback(String host) {

    }

    protected void bypassCallback(String url, String reason, boolean bypass) {

    }

    protected void requestSentCallback(int contentLength, long requestStartTimeMillis) {

    }

    protected void extraErrorCallback(int code, String description) {

    }

    protected void postDownloadCallback(
            String url, String userAgent, String contentDisposition, long contentLength,
            String mimeType, String cookies) {
    }

    protected void sslCallback(byte[] request, byte[] response) {

    }
}
