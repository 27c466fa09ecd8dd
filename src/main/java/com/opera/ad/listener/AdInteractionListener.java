/*
 * Receives error, expand, collapse and click events from an ad.
 */
package com.opera.ad.listener;

import com.opera.ad.AdError;

public interface AdInteractionListener {

    void onError(AdError error);

    void onExpand();

    void onCollapse();

    void onClick();
}
