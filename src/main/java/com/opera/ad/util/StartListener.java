package com.opera.ad.util;

/** Told when something starts. */
public interface StartListener {
    void onStart();
}
