/*
 * Reports whether loading an ad succeeded or failed with an AdError.
 */
package com.opera.ad.listener;

import com.opera.ad.AdError;

public interface AdLoadListener {

    void onLoaded();

    void onFailed(AdError error);

}
