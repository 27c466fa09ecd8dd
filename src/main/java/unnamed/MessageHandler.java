package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.opera.app.newslite.R;

/** Main-thread end of an image save: message 14 carries the saved Uri, or null when it failed. */
public final class MessageHandler extends Handler {
    public final Context context;

    public MessageHandler(Context context) {
        super(Looper.getMainLooper());
        this.context = context.getApplicationContext();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 14) {
            return;
        }
        if (msg.obj == null) {
            ImageViewerFragment.showStorageError();
        } else {
            Toast.makeText(context, R.string.imageviewer_saved, Toast.LENGTH_SHORT).show();
        }
    }
}
