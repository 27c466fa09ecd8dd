/*
 * Notified when an ad is shown and when it is dismissed.
 */
package com.opera.ad.listener;

public interface AdLifecycleListener {
    void onShow();

    void onDismiss();
}
