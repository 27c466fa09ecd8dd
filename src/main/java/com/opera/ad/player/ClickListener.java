/*
 * Opens the ad's click-through URL when the end-card image is tapped, reading the URL from the
 * VastAdView that owns the thumbnail and starting a view intent for it.
 */
package com.opera.ad.player;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

public final class ClickListener implements View.OnClickListener {

    public final VastAdView.Thumbnail thumbnail;

    public ClickListener(final VastAdView.Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public void onClick(final View view) {
        final VastAdView view1 = thumbnail.getOwner();

        final String text = view1.clickThroughUrl;
        // A null or empty URL makes the tap do nothing.
        if (!TextUtils.isEmpty(text)) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
            // NEW_TASK is needed because the view's context need not be an Activity, and Android
            // requires this flag to start an activity from any other context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                view1.context.startActivity(intent);
            } catch (final ActivityNotFoundException ignored) {
                // No installed app handles this URL; the tap is ignored.
            }
        }
    }

}
