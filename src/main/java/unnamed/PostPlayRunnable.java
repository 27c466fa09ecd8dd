package unnamed;

import com.opera.ad.view.VideoAdView;

/**
 * Posted once the play button is added: keeps it above the cover image and the video.
 */
public final class PostPlayRunnable implements Runnable {
    public final VideoAdView adView;

    public PostPlayRunnable(VideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (adView.playButton != null && adView.playButton.getParent() == adView) {
            adView.playButton.bringToFront();
        }
    }
}
