/*
 * Non-instantiable holder for two native calls that wrap a video URL and unwrap a wrapped one.
 */
package com.opera.app.turbo;

import org.chromium.base.annotations.JNINamespace;

@JNINamespace
abstract class TurboVideo {
    private TurboVideo() {
    }

    private static native String nativeWrapVideoUrl(String videoUrl);

    private static native String nativeUnwrapVideoUrl(String firstLevelVideoUrl);
}
