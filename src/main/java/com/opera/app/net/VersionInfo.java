/*
 * Pairs a native user-agent product-and-version lookup with a helper returning the Android release
 * string.
 */
package com.opera.app.net;

import android.os.Build;

import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class VersionInfo {
    private static native String nativeProductNameAndVersionForUserAgent();

    private static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
