/*
 * Ties the MediaPlayer's lifetime to the TextureView's surface. When a surface becomes available,
 * release2 is called and a new MediaPlayer is built, wired to the player's prepared, completion,
 * error and info listeners, pointed at the ad URI and prepared asynchronously. When the surface is
 * destroyed, the view turns transparent and the player is paused and released. PreparedListener
 * then finishes the setup, and InfoListener makes the view opaque again.
 */
package com.opera.ad.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.util.Objects;

class SurfaceListener
        implements TextureView.SurfaceTextureListener {

    public final AndroidVideoPlayer player;
    public final TextureView textureView;

    public SurfaceListener(final AndroidVideoPlayer surfaceCallback,
                     final TextureView textureView) {
        player = surfaceCallback;
        this.textureView = textureView;
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture,
                                           final int width,
                                           final int height) {
        final AndroidVideoPlayer player = this.player;
        Objects.toString(surfaceTexture);
        final ErrorListener errorListener = player.surfaceListener;
        // Called before a new MediaPlayer is assigned below, which overwrites the player field.
        player.release2();
        try {
            player.player = new MediaPlayer();
            player.surface = new Surface(surfaceTexture);
            final int audioSessionId = player.audioSessionId;
            // A stored session id is reused, so every MediaPlayer built for this player shares one
            // audio session; while the stored id is still 0, the new player's own id is stored for
            // later surfaces.
            if (audioSessionId != 0) {
                player.player.setAudioSessionId(audioSessionId);
            } else {
                player.audioSessionId = player.player.getAudioSessionId();
            }
            player.player.setOnPreparedListener(player.controller);
            player.player.setOnCompletionListener(player.playerListener);
            player.player.setOnErrorListener(errorListener);
            player.player.setOnInfoListener(player.infoListener);
            player.player.setDataSource(player.uri.toString());
            player.player.setSurface(player.surface);
            player.player.setLooping(false);
            // Volume follows the muted flag: 0 on both channels when muted, full volume otherwise.
            if (player.muted) {
                player.player.setVolume(0.0f, 0.0f);
            } else {
                player.player.setVolume(1.0f, 1.0f);
            }
            // PreparedListener receives the end of preparation; until then the state stays
            // PREPARING.
            player.player.prepareAsync();

            player.state = Player.PlayerState.PREPARING;
        } catch (final IOException | IllegalArgumentException e) {
            // setDataSource can throw for an unreadable or malformed URI; the error listener is
            // then called directly, which dispatches the same error event that a MediaPlayer error
            // would.
            player.state = Player.PlayerState.ERROR;
            errorListener.onError(player.player, 1, 0);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture,
                                             final int width,
                                             final int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        // The view stays transparent until InfoListener sees the first frame on the next surface,
        // so no stale frame shows.
        textureView.setAlpha(0.0f);
        final AndroidVideoPlayer player = this.player;
        Objects.toString(surfaceTexture);
        player.pause();
        player.release2();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture) {
    }
}
