// Stand-in for the Facebook SDK's app-link data (obfuscated AppLinkData): target URI, referer and the raw bundle.
package com.facebook.applinks;

import android.net.Uri;
import android.os.Bundle;

public final class c {
    /** Which of the SDK's app-link states is current; never read here. */
    public static int d;

    public Uri a;
    public Object b;
    public Bundle c;

    /** Checks the target URI (the SDK logs it); nothing to do in this stand-in. */
    public static void c(Uri uri) {
    }
}
