/*
 * Receives a load's start, its fetched bytes, or a status code.
 */
package com.opera.ad.fetch.listener;

public interface Listener {
    void onStart();
    void onData(byte[] data);
    void onStatus(int status);
}
