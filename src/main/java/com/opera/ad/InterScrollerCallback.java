/*
 * Web controller listener whose load and error callbacks both throw a NullPointerException through
 * throw null.
 */
package com.opera.ad;

import com.opera.ad.webview.WebViewController;

class InterScrollerCallback implements WebViewController.WebControllerListener {

    @Override
    public final void onLoaded() {
        throw null;

    }

    @Override
    public final void onError() {
        throw null;
    }
}
