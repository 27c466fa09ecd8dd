/*
 * Lists where a click leads, each with a fixed integer code: 0, 1 or 2.
 */
package com.opera.ad;

public enum ClickTarget {

    WEBPAGE(0), MARKET(1), DOWNLOAD(2);

    public int code;

    ClickTarget(int code) {
        this.code = code;
    }
}
