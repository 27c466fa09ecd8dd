package com.facebook;

import java.util.concurrent.Callable;

import unnamed.AdConsent;

/** App code under this package name: kind 2 gives the request code of the notification settings screen. */
public final class l implements Callable<Integer> {
    public final int kind;

    public l(int kind) {
        this.kind = kind;
    }

    /** The one code MainActivity.onActivityResult refreshes the news bar for. */
    @Override
    public Integer call() {
        return AdConsent.allocateRequestCode();
    }
}
