/*
 * Pairs a VAST ad's XML text with a linear flag.
 */
package com.opera.ad.entity;

public class VastAd {
    public final boolean linear;
    public final String xml;

    public VastAd(boolean linear, String xml) {
        this.linear = linear;
        this.xml = xml;
    }
}
