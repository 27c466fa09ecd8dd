/*
 * Immutable CTA target holding the click type, the URL to open and a separate click URL used for
 * downloads.
 */
package com.opera.ad.view;

import com.opera.ad.ClickTarget;

public final class CtaContext {
    public final ClickTarget type;
    public final String url;
    public final String clickUrl;

    public CtaContext(ClickTarget type, String url, String clickUrl) {
        this.type = type;
        this.url = url;
        this.clickUrl = clickUrl;
    }
}
