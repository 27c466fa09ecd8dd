/*
 * Action run after the player is prepared: it resumes a finished ad through restore, or otherwise
 * starts playback when the view is ready and the player is in a playable state.
 */
package com.opera.ad.player;

public final class PlayerSyncListener implements AndroidVideoPlayer.Action {
    public final VastAdView view;

    public PlayerSyncListener(final VastAdView view) {
        this.view = view;
    }

    @Override
    public final void perform() {
        if (view.completed) {
            view.restore();
            return;
        }
        if (!view.isReady()) {
            return;
        }
        final Player player = view.player;
        if (player == null || !player.getState().isPlayable()) {
            return;
        }
        player.play();
    }
}
