package unnamed;

import android.os.AsyncTask;
import android.view.View;

/** Click actions of the image viewer; kind 2 saves the image shown to the gallery. */
public final class FragmentAction implements View.OnClickListener {
    public final int kind;
    public final ImageViewerFragment fragment;

    public FragmentAction(int kind, ImageViewerFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (kind != 2) {
            return;
        }
        int position = fragment.getCurrentPosition();
        if (position < 0 || position >= fragment.getImageItems().size()) {
            return;
        }
        ImageItem item = fragment.getImageItems().get(position);
        if (item.bitmap == null) {
            return;
        }
        AsyncWorkTask task = new AsyncWorkTask(new MessageHandler(v.getContext()));
        // AsyncWorkTask casts its parameters to Bitmap[], so they go in as one.
        task.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new android.graphics.Bitmap[]{item.bitmap});
    }
}
