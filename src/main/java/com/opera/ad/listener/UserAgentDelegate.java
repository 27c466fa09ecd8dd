/*
 * Supplies the user agent string to use for a given URL.
 */
package com.opera.ad.listener;

public interface UserAgentDelegate {

    String getUserAgent(String url);

}
