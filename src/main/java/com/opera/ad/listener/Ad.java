/*
 * Ad type that adds nothing beyond AdLifecycle's release and destroy calls.
 */
package com.opera.ad.listener;

public interface Ad extends AdLifecycle {
}
