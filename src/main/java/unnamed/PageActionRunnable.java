/*
 * Runs one page action from the JS bridge. Mode 0 posts an OpenUrlEvent for the text; every other
 * mode is a share. For a share it builds a ShareDialogFragment from either a plain URL or a JSON
 * object and shows it on the bridge's activity.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page actions of the JS bridge: 0 opens an article (detail page) in the article page, 1 shares
 * an article (text: its URL, or a JSON object with url, title and article_id).
 */
public final class PageActionRunnable implements Runnable {
    public final WebAppInterface bridge;
    public final String text;
    public final int mode;

    public PageActionRunnable(WebAppInterface bridge, String text, int mode) {
        this.bridge = bridge;
        this.text = text;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (mode == 0) {
            EventDispatcher.post(new OpenUrlEvent(text, false, null, null, true));
            return;
        }
        // Sharing needs an AppCompatActivity's fragment manager, so from any other context the
        // action is dropped.
        if (!(bridge.context instanceof androidx.appcompat.app.AppCompatActivity)) {
            return;
        }
        Bundle args = new Bundle();
        String url = text;
        if (text.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(text);
                // optString with a null fallback yields null for a missing key, so JSON without a
                // url stops at the empty check below.
                url = json.optString("url", null);
                args.putString("title", json.optString("title", null));
                args.putString("article_id", json.optString("article_id", null));
            } catch (JSONException e) {
                // Text that starts with { but is not valid JSON is dropped instead of being shared
                // as a URL.
                return;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        args.putString("url", url);
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.setArguments(args);
        dialog.show(((androidx.appcompat.app.AppCompatActivity) bridge.context).getSupportFragmentManager(), "share");
    }
}
