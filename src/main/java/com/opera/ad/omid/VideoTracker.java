/*
 * Measures a video ad played in the SDK's VideoView. startTracking opens a native VIDEO session
 * and reports it loaded. onPlayerEvent then forwards the player's tracking events to OMID media
 * events, including player size changes and the matching friendly obstruction.
 */
package com.opera.ad.omid;

import android.view.View;

import com.iab.omid.library.opera.adsession.AdEvents;
import com.iab.omid.library.opera.adsession.CreativeType;
import com.iab.omid.library.opera.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.opera.adsession.media.MediaEvents;
import com.iab.omid.library.opera.adsession.media.PlayerState;
import com.iab.omid.library.opera.adsession.media.Position;
import com.iab.omid.library.opera.adsession.media.VastProperties;

import com.opera.ad.TrackingEvent;
import com.opera.ad.video.VideoView;

public class VideoTracker extends AdTracker {
    /**
     * Assigned only after the superclass constructor has run startTracking, so it is null inside
     * startTracking and is used only in onPlayerEvent.
     */
    public final VideoView videoPlayer;

    public VideoTracker(VideoView videoPlayer, String content, OmidParams omidParams) {
        super(videoPlayer, content, omidParams);
        this.videoPlayer = videoPlayer;
    }

    @Override
    public final void startTracking(View view, String content, OmidParams omidParams) {
        session = OmidHelper.createNativeSession(CreativeType.VIDEO, content, omidParams);
        if (session == null) {
            return;
        }
        session.registerAdView(view);

        // Both event objects are created before session.start(), as the OMID library expects for
        // media events, and loaded is reported only after start.
        adEvents = AdEvents.createAdEvents(session);
        mediaEvents = MediaEvents.createMediaEvents(session);

        session.start();

        // The ad is described as non-skippable, standalone media, and loaded carries these
        // properties.
        VastProperties vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE);
        adEvents.loaded(vastProperties);
    }

    @Override
    public final void onPlayerEvent(TrackingEvent event) {
        // Null when session creation failed or after finish, in which case events are dropped.
        if (mediaEvents == null) {
            return;
        }

        switch (event) {
            case VIDEO_START:
                // Initial volume is 1.0 when audio is enabled and 0 otherwise, matching the 0 and
                // 1 sent for mute and unmute.
                mediaEvents.start(videoPlayer.getDuration(), videoPlayer.isAudioEnabled() ? 1.0f : 0);
                break;
            case VIDEO_FIRSTQUARTILE:
                mediaEvents.firstQuartile();
                break;
            case VIDEO_MIDPOINT:
                mediaEvents.midpoint();
                break;
            case VIDEO_THIRDQUARTILE:
                mediaEvents.thirdQuartile();
                break;
            case VIDEO_COMPLETE:
                mediaEvents.complete();
                break;
            case VIDEO_PAUSE:
                mediaEvents.pause();
                break;
            case VIDEO_MUTE:
                mediaEvents.volumeChange(0.0f);
                break;
            case VIDEO_UNMUTE:
                mediaEvents.volumeChange(1.0f);
                break;
            case VIDEO_RESUME:
                mediaEvents.resume();
                break;
            case VIDEO_SKIP:
                mediaEvents.skipped();
                break;
            case VIDEO_FULLSCREEN:
                mediaEvents.playerStateChange(PlayerState.FULLSCREEN);
                // In full screen the content layout is declared a video-controls obstruction, so
                // it is not counted as hiding the ad, and exiting full screen removes it. Events
                // not listed in this switch are ignored.
                addObstruction(videoPlayer.getContentLayout(), FriendlyObstructionPurpose.VIDEO_CONTROLS, "full screen");
                break;
            case VIDEO_EXIT_FULLSCREEN:
                mediaEvents.playerStateChange(PlayerState.NORMAL);
                removeObstruction(videoPlayer.getContentLayout());
        }
    }
}
