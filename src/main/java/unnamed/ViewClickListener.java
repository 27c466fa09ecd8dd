/*
 * Sends a click on a native video ad view, by its kind, either to VideoAdView's click handlers or
 * back into playback.
 */
package unnamed;

import android.view.View;

import com.opera.ad.util.ViewUtils;
import com.opera.ad.video.VideoView;
import com.opera.ad.view.VideoAdView;

/**
 * Clicks on a native video ad: 0 the playing video (click-through, leaving full screen), 1 the end
 * image (click-through), 2 the play button (starts, resumes or replays the video).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final VideoAdView adView;
    public final int kind;

    public ViewClickListener(VideoAdView adView, int kind) {
        this.adView = adView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                VideoAdView.handleClickAndExitFullScreen(adView, view);
                break;
            case 1:
                VideoAdView.handleClick(adView, view);
                break;
            // Every kind other than 0 and 1 comes here, not only 2.
            default:
                VideoView videoView = adView.videoView;
                // autoPlayStarted is static, so clearing it affects every VideoAdView, not only
                // this one.
                videoView.manuallyPaused = false;
                VideoAdView.autoPlayStarted = false;
                ViewUtils.removeFromParent(adView.playButton);
                // An idle player is given the ad's local file, when there is an ad entity, before
                // attachViews; a player already started is toggled between play and pause.
                if (videoView.playbackState == VideoView.STATE_IDLE) {
                    if (adView.adEntity != null) {
                        videoView.url = adView.adEntity.localPath;
                    }
                    videoView.attachViews();
                } else {
                    videoView.togglePlayback();
                }
                adView.bindVideoClick();
                break;
        }
    }
}
