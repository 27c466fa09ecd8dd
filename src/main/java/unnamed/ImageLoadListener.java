package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

/** Puts a loaded image into its page of the viewer, when that page is shown. */
public final class ImageLoadListener {
    public final ImageViewerFragment fragment;

    public ImageLoadListener(ImageViewerFragment fragment) {
        this.fragment = fragment;
    }

    public void onImageLoaded(ImageItem item) {
        ViewPager pager = fragment.getViewPager();
        View page = pager == null ? null : pager.findViewWithTag(item.index);
        if (page instanceof ImageView && item.bitmap != null) {
            ((ImageView) page).setImageBitmap(item.bitmap);
        }
    }
}
