/*
 * Builds one full-size ImageView page for each ImageItem of the fragment and tags it with the
 * item's index, so that a later load can find its page with findViewWithTag. A page shows the
 * bitmap at once if it is there, or else starts its download.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/** The image viewer's pages: one ImageView per image, tagged with its index. */
public final class ImagePagerAdapter extends PagerAdapter {
    public final ImageViewerFragment fragment;

    public ImagePagerAdapter(ImageViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count is read from the fragment's list on every call, so it follows that list.
        return fragment.getImageItems().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageItem item = fragment.getImageItems().get(position);
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // ImageLoadListener looks the page up by this tag once the bitmap arrives.
        view.setTag(item.index);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (item.bitmap != null) {
            view.setImageBitmap(item.bitmap);
        } else {
            item.load();
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
