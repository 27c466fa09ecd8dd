/*
 * Lets the host check, handle or open URLs coming from ads.
 */
package com.opera.ad.listener;

public interface AdClickDelegate {

    boolean canHandleUrl(String url);

    boolean handleUrl(String url, String data);

    void openUrl(String url);

}
