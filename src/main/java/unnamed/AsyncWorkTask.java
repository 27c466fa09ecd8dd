/*
 * Runs one of several jobs chosen by kind and hands its outcome back to target. doInBackground
 * does the slow part and returns a Uri for kind 0, a JSONObject for kinds 1 and 2, or null
 * otherwise. onPostExecute casts that value by the same kind and applies it. For kinds 1 and 2 the
 * work splits between readStoredState and applyStoredState. The first reads a stored JSON file
 * into the target's senders or log. The second flushes buffers, marks the target loaded and
 * notifies observers. kind and target are set by a constructor, and every switch reads the same
 * kind, so both halves stay matched.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * kind picks the job. 0 saves a bitmap and posts its Uri to a MessageHandler. 1 restores
 * FeedbackTracker state, and 2 restores NewsRequestsHolder state. Any other kind prepares a
 * NewsBarNotification. target must have the type its kind expects, or the casts throw
 * ClassCastException.
 */
public final class AsyncWorkTask extends AsyncTaskBase {
    /**
     * Selects the branch in all four switch statements. Within this file only the constructors
     * assign it.
     */
    public int kind;

    /**
     * Cast per kind: MessageHandler for 0, FeedbackTracker for 1, NewsRequestsHolder for 2,
     * NewsBarNotification for anything else.
     */
    public final Object target;

    public AsyncWorkTask(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Equivalent to calling the two-argument constructor with kind 0.
     */
    public AsyncWorkTask(MessageHandler messageHandler) {
        super();
        this.kind = 0;
        this.target = messageHandler;
    }

    public AsyncWorkTask(NewsRequestsHolder requestTracker) {
        this(2, requestTracker);
    }

    public AsyncWorkTask(FeedbackTracker feedbackManager) {
        this(1, feedbackManager);
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        int i = this.kind;
        Uri uri = null;
        Object obj = this.target;
        switch (i) {
            // On API 29 and later the image goes into MediaStore through a content Uri. On older
            // versions it is written as a file under external storage, which is then registered
            // with MediaStore.
            case 0: {
                Bitmap[] bitmaps = (Bitmap[]) objArr;
                // Only the first bitmap is used. An empty array leaves bitmap null, and the method
                // returns a null Uri.
                Bitmap bitmap = bitmaps.length > 0 ? bitmaps[0] : null;
                if (bitmap != null) {
                    Context context = AppServices.appContext;
                    ContentResolver contentResolver = context.getContentResolver();
                    if (Build.VERSION.SDK_INT >= 29) {
                        ContentValues createImageValues = ImageViewerFragment.imageContentValues();
                        createImageValues.put("_display_name", "newslite" + System.currentTimeMillis() + ".jpg");
                        createImageValues.put("relative_path", Environment.DIRECTORY_PICTURES);
                        // While is_pending is true, MediaStore keeps the row hidden from other
                        // apps. It is cleared only after the bytes are written successfully.
                        createImageValues.put("is_pending", Boolean.TRUE);
                        Uri insert = null;
                        try {
                            insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, createImageValues);
                        } catch (IllegalArgumentException e) {
                        }
                        // An insert rejected with IllegalArgumentException leaves insert null, so
                        // nothing is written and the result stays null.
                        if (insert != null) {
                            OutputStream outputStream = null;
                            try {
                                outputStream = contentResolver.openOutputStream(insert);
                            } catch (FileNotFoundException e) {
                            }
                            // If the stream cannot be opened or BitmapSaver.save reports false,
                            // the row that was just inserted is deleted so that no empty pending
                            // entry is left behind.
                            if (outputStream != null && BitmapSaver.save(bitmap, outputStream)) {
                                createImageValues.put("is_pending", Boolean.FALSE);
                                contentResolver.update(insert, createImageValues, null, null);
                                uri = insert;
                            } else {
                                contentResolver.delete(insert, null, null);
                            }
                        }
                    } else {
                        File externalStorageDirectory = Environment.getExternalStorageDirectory();
                        if (externalStorageDirectory != null) {
                            File file = new File(externalStorageDirectory, "Saved Pictures");
                            // Make sure the target folder exists and is usable.
                            boolean dirReady;
                            if (!file.exists()) {
                                dirReady = file.mkdirs();
                            } else if (!file.isDirectory()) {
                                // A plain file occupying the folder's name is removed and replaced
                                // by a directory. If either step fails, dirReady is false and
                                // nothing is saved.
                                dirReady = file.delete() && file.mkdirs();
                            } else {
                                dirReady = true;
                            }
                            if (dirReady && !file.isHidden() && file.canWrite() && file.canRead()) {
                                File file2 = new File(file, "newslite" + System.currentTimeMillis() + ".jpg");
                                boolean saved = false;
                                try {
                                    // An IOException leaves saved false, so the partly written
                                    // file is deleted below.
                                    saved = BitmapSaver.save(bitmap, new FileOutputStream(file2));
                                } catch (IOException e) {
                                }
                                if (!saved) {
                                    file2.delete();
                                } else {
                                    ContentValues createImageValues2 = ImageViewerFragment.imageContentValues();
                                    // The _data column points the new MediaStore row at the file
                                    // just written.
                                    createImageValues2.put("_data", file2.getAbsolutePath());
                                    Uri uri2 = null;
                                    try {
                                        uri2 = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, createImageValues2);
                                    } catch (IllegalArgumentException e2) {
                                    }
                                    // If registration fails, the file is deleted so that no
                                    // unregistered picture stays on disk.
                                    if (uri2 == null) {
                                        file2.delete();
                                    } else {
                                        // Asks the media scanner to scan the newly registered
                                        // entry.
                                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                        intent.setData(uri2);
                                        context.sendBroadcast(intent);
                                        uri = uri2;
                                    }
                                }
                            }
                        }
                    }
                }
                // Stays null on every failure path, and onPostExecute still sends it on.
                return uri;
            }
            // Kinds 1 and 2 share readStoredState, which switches on kind again to pick the file
            // and the target type.
            case 1:
                return readStoredState();
            case 2:
                return readStoredState();
            default:
                ((NewsBarNotification) obj).prepareInBackground();
                return null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        boolean z;
        switch (this.kind) {
            case 0:
                // obj is null when saving failed. The message is still sent, so the handler hears
                // about failures as well as successes.
                Uri uri = (Uri) obj;
                MessageHandler messageHandler = (MessageHandler) this.target;
                Message obtainMessage = messageHandler.obtainMessage();
                obtainMessage.obj = uri;
                obtainMessage.what = 14;
                messageHandler.sendMessage(obtainMessage);
                return;
            case 1:
                applyStoredState((JSONObject) obj);
                return;
            case 2:
                applyStoredState((JSONObject) obj);
                return;
            default:
                NewsBarNotification newsBarNotification = (NewsBarNotification) this.target;
                AtomicReference atomicReference = NewsBarNotification.sPendingNews;
                boolean z2 = false;
                // Clears the static sFactory only if it still refers to this task, leaving a
                // reference to any other task untouched.
                if (NewsBarNotification.sFactory == this) {
                    NewsBarNotification.sFactory = null;
                }
                // Retries only when compareAndSet fails while sPendingNews still holds this
                // target. The loop ends with z true once the target has been cleared, or with z
                // false as soon as another value is held.
                while (true) {
                    if (atomicReference.compareAndSet(newsBarNotification, null)) {
                        z = true;
                        break;
                    } else if (atomicReference.get() != newsBarNotification) {
                        z = false;
                        break;
                    }
                }
                // Continues only when this task removed its own notification from sPendingNews.
                // For example, with pendingContent set and refreshState not REFRESHING, refresh
                // runs; if either condition is missing, nothing more happens.
                if (z) {
                    NewsBarNotification newsBarNotification3 = (NewsBarNotification) this.target;
                    if (newsBarNotification3.pendingContent != null) {
                        z2 = true;
                    }
                    if (z2 && newsBarNotification3.refreshState != RefreshState.REFRESHING) {
                        ((NewsBarNotification) this.target).refresh(AppServices.appContext);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Returns the stored object whenever the file could be read, even if copying it into the
     * target threw JSONException, so applyStoredState still receives non-null data. For kind 1, a
     * throw from eventSender skips reportSender.
     */
    public final JSONObject readStoredState() {
        int i = this.kind;
        JSONObject jsonObject = null;
        Object obj = this.target;
        switch (i) {
            case 1: {
                JSONObject stored = FileCleaner.readJson("newsfeedback");
                if (stored != null) {
                    try {
                        ((FeedbackTracker) obj).eventSender.readFromJson(stored);
                        ((FeedbackTracker) obj).reportSender.readFromJson(stored);
                    } catch (JSONException e) {
                    }
                    jsonObject = stored;
                }
                return jsonObject;
            }
            // Every kind other than 1 lands here and casts target to NewsRequestsHolder.
            default: {
                JSONObject stored = FileCleaner.readJson("newsrequests");
                if (stored != null) {
                    try {
                        ((NewsRequestsHolder) obj).requestLog.readFromJson(stored);
                    } catch (JSONException e) {
                    }
                    jsonObject = stored;
                }
                return jsonObject;
            }
        }
    }

    /**
     * Called with readStoredState's result. A null jsonObject, meaning nothing was stored, still
     * marks the target loaded and notifies observers.
     */
    public final void applyStoredState(JSONObject jsonObject) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 1: {
                FeedbackTracker feedbackManager = (FeedbackTracker) obj;
                // Both senders are flushed before loaded is set and observers hear of the change.
                feedbackManager.eventSender.flushBuffers();
                feedbackManager.reportSender.flushBuffers();
                // Stored experiments are only taken over when none were set meanwhile.
                boolean experimentsAlreadySet = false;
                if (jsonObject != null) {
                    try {
                        if (!feedbackManager.props.isEmpty()) {
                            experimentsAlreadySet = true;
                        } else {
                            // A missing experiments key or a non-string value throws
                            // JSONException. Because map is assigned only after the loop finishes,
                            // props then stays unchanged and no partial map is kept.
                            JSONObject experiments = jsonObject.getJSONObject("experiments");
                            Iterator<String> keys = experiments.keys();
                            HashMap<String, String> map = new HashMap<>();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                map.put(key, experiments.getString(key));
                            }
                            feedbackManager.props = map;
                        }
                    } catch (JSONException e) {
                        experimentsAlreadySet = false;
                    }
                }
                feedbackManager.loaded = true;
                feedbackManager.stateObservers.notifyChanged(false);
                // Runs only when props already held values that the stored ones did not replace,
                // so those current values are what saveExperiments sees.
                if (experimentsAlreadySet) {
                    feedbackManager.saveExperiments();
                }
                return;
            }
            default: {
                NewsRequestsHolder requestTracker = (NewsRequestsHolder) obj;
                requestTracker.requestLog.flushBuffers();
                requestTracker.loaded = true;
                // Observers are notified only when a listener is set. The FeedbackTracker branch
                // notifies unconditionally.
                if (requestTracker.listener != null) {
                    requestTracker.stateObservers.notifyChanged(false);
                }
                return;
            }
        }
    }
}
