/*
 * Refreshable that VastAdView.attach registers: when playback ends, it shows the end-card frame on
 * the thumbnail if thumbnails are enabled.
 */
package com.opera.ad.player;

public final class RefreshListener
        implements VastAdView.Refreshable {
    public final VastAdView view;

    public RefreshListener(final VastAdView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        final VastAdView a = this.view;
        final VastAdView.Thumbnail thumbnail = a.thumbnail;
        if (thumbnail != null && a.thumbnailEnabled) {
            thumbnail.refresh();
        }
    }
}
