/*
 * Immutable holder of a page URL plus two flags: whether it opens in a new tab and, when the
 * three-argument constructor is used, whether it opens in the background.
 */
package com.opera.app.browser;

public class OpenPageUrlEvent
{
    public final String url;
    public final boolean openInNewTab;
    public final boolean openInBackground;

    public OpenPageUrlEvent(String url, boolean openInNewTab)
    {
        this.url = url;
        this.openInNewTab = openInNewTab;
        // The two-argument form always sets openInBackground to false.
        this.openInBackground = false;
    }

    public OpenPageUrlEvent(String url, boolean openInNewTab, boolean openInBackground)
    {
        this.url = url;
        this.openInNewTab = openInNewTab;
        this.openInBackground = openInBackground;
    }
}
