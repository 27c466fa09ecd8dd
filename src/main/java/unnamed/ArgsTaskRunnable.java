package unnamed;

import android.os.Bundle;

/**
 * JS bridge jobs with arguments: mode 4 stores the ad flags the page allows (enableAds), and
 * (index, urls) opens the image viewer at that image.
 */
public final class ArgsTaskRunnable implements Runnable {
    public final WebAppInterface bridge;
    public final int value;
    public final int mode;
    public final String[] urls;

    public ArgsTaskRunnable(WebAppInterface bridge, int value, int mode) {
        this.bridge = bridge;
        this.value = value;
        this.mode = mode;
        this.urls = null;
    }

    public ArgsTaskRunnable(int index, String[] urls) {
        this.bridge = null;
        this.value = index;
        this.mode = -1;
        this.urls = urls;
    }

    @Override
    public void run() {
        if (mode == 4) {
            AppServices.appContext.getSharedPreferences(PrefStore.SETTINGS.storeId, 0).edit()
                    .putInt("ad_consent_flags", value).apply();
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("image_urls", urls);
        args.putInt("selected_image", value);
        ImageViewerFragment fragment = new ImageViewerFragment();
        fragment.setArguments(args);
        EventDispatcher.post(new ShowFragmentEvent(fragment, "image_viewer"));
    }
}
