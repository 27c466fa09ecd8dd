/*
 * Receives playback start and end, plus named events that carry a flag.
 */
package com.opera.ad.listener;

public interface AdPlaybackListener {

    void onStart();

    void onEnd();

    void onEvent(String arg1, boolean arg2);
}
