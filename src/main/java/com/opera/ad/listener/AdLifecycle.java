/*
 * Declares the release and destroy calls that ad objects implement.
 */
package com.opera.ad.listener;

public interface AdLifecycle {
    void release();

    void destroy();

}
