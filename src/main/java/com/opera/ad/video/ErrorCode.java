/*
 * Playback error kinds, each holding a fixed numeric code.
 */
package com.opera.ad.video;

public enum ErrorCode {
    GeneralError(400),
    FileNotFound(401),
    UndefinedError(900);

    ErrorCode(int code) {
        this.code = code;
    }

    public int code;
}
