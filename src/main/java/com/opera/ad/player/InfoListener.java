/*
 * Reveals the video once MediaPlayer reports that its first frame is being rendered: the
 * TextureView, transparent until then, becomes opaque, and the thumbnail's poster image is hidden
 * so it no longer covers the video.
 */
package com.opera.ad.player;

import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;

public final class InfoListener implements MediaPlayer.OnInfoListener {

    public final VastAdView view;
    public final TextureView textureView;

    public InfoListener(final VastAdView videoAdView,
                  final TextureView textureView) {
        view = videoAdView;
        this.textureView = textureView;
    }

    @Override
    public boolean onInfo(final MediaPlayer mediaPlayer,
                           final int what,
                           final int extra) {
        final int[] UNSET_SIZE = VastAdView.UNSET_SIZE;
        final boolean hasStarted;
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // SurfaceListener sets alpha to 0 when the surface is destroyed, so this is the step
            // that makes the video visible again.
            textureView.setAlpha(1.0f);
            final VastAdView.Thumbnail thumbnail = view.thumbnail;
            if (thumbnail != null) {
                thumbnail.imageView.setVisibility(View.INVISIBLE);
            }
            hasStarted = true;
        } else {
            hasStarted = false;
        }
        // True only for the rendering-start event; every other info code is reported as not
        // handled.
        return hasStarted;
    }
}
