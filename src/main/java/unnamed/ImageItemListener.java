package unnamed;

/** The image viewer's listener of its items: a loaded image goes to the page showing it. */
public final class ImageItemListener {
    public final ImageViewerFragment fragment;

    public ImageItemListener(ImageViewerFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemLoaded(ImageItem item) {
        if (item.listener != null) {
            item.listener.onImageLoaded(item);
        }
    }
}
