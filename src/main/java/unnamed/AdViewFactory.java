package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.opera.ad.MediaView;
import com.opera.ad.NativeAd;

/**
 * Makes the views of an ad page: kind 0 a feed card, kind 1 a full-screen page. An SDK native ad
 * renders into a MediaView; an ad that loaded a view is shown as it is.
 */
public final class AdViewFactory {
    public final int kind;

    public AdViewFactory(int kind) {
        this.kind = kind;
    }

    public FrameLayout createContainer(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        int height = kind == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return frame;
    }

    public View createAdView(Context context, Ad2 ad) {
        Object payload = ad.payload;
        if (payload instanceof View) {
            View view = (View) payload;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
        if (payload instanceof NativeAd) {
            MediaView mediaView = new MediaView(context, null);
            ((NativeAd) payload).attachView(mediaView);
            return mediaView;
        }
        return null;
    }
}
