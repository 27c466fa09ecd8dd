/*
 * Loads the library at libPath through a native call and returns its boolean result unchanged.
 */
package com.opera.app.newslite;

import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class NativeNewsLite {
    public static boolean initLibrary(String libPath) {
        return nativeInitLibrary(libPath);
    }

    private static native boolean nativeInitLibrary(String libPath);
}
