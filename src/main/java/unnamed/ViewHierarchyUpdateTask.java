/*
 * Background task that turns a JSON snapshot into a string and delivers it to registered native
 * view entries whose ids were requested. doInBackground serializes the JSON; in modes other than 0
 * it does so only when the JSON differs from the host's last one. onPostExecute then routes the
 * string. Mode 0 marks matching entries state 3 and skips ones already there, while other modes
 * mark them state 2. Every path ends in the base class's sendUpdate, and all entry handling is
 * skipped when ViewRegistry.instance is null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public final class ViewHierarchyUpdateTask extends ViewUpdateTaskBase {
    public final int mode;

    public ViewHierarchyUpdateTask(UpdateHost host, HashSet viewIds, JSONObject json, long timestamp, int mode) {
        super(host, viewIds, json, timestamp);
        this.mode = mode;
    }

    @Override
    public final void sendUpdate(String hierarchy) {
        switch(this.mode) {
            case 0: {
                // Mode 0 pushes the hierarchy to matching views first, then hands it to the base
                // task.
                this.notifyNativeViewHierarchy(hierarchy);
                super.sendUpdate(hierarchy);
                return;
            }
            default: {
                // A null or empty hierarchy skips the views but still reaches super.sendUpdate;
                // doInBackground returns null when the JSON is unchanged.
                if(!TextUtils.isEmpty(((CharSequence)hierarchy)) && ViewRegistry.instance != null) {
                    for(Object item: Collections.unmodifiableCollection(ViewRegistry.instance.entries)) {
                        // An entry matches when its id was requested and it was created no later
                        // than this task's timestamp; each match moves to state 2 and receives the
                        // hierarchy.
                        if(this.viewIds.contains(((ViewEntry)item).viewId) && this.timestamp >= ((ViewEntry)item).nativeState.createdAt) {
                            ((ViewEntry)item).nativeState.state = 2;
                            FeedbackParser.dispatchNativeUpdate(((ViewEntry)item).nativeState.getWebView(), "setNativeViewHierarchy", hierarchy);
                        }
                    }
                }

                super.sendUpdate(hierarchy);
            }
        }
    }

    public final void notifyNativeViewHierarchy(String hierarchy) {
        if(ViewRegistry.instance != null) {
            for(Object item: Collections.unmodifiableCollection(ViewRegistry.instance.entries)) {
                // Entries already in state 3 are skipped, so a view this method has sent a
                // hierarchy to is not sent one again while it stays in that state.
                if(this.viewIds.contains(((ViewEntry)item).viewId) && this.timestamp >= ((ViewEntry)item).nativeState.createdAt && ((ViewEntry)item).nativeState.state != 3) {
                    ((ViewEntry)item).nativeState.state = 3;
                    FeedbackParser.dispatchNativeUpdate(((ViewEntry)item).nativeState.getWebView(), "setNativeViewHierarchy", hierarchy);
                }
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String result = null;
        JSONObject json = this.json;
        switch(this.mode) {
            case 0: {
                // Mode 0 always serializes, with no comparison against the last JSON.
                return json.toString();
            }
            default: {
                // Only report when the JSON differs from the last one sent.
                if(!JsonComparer.isEqual(json, ((JSONObject)this.host.lastJson))) {
                    // Stored before the update is sent, so the next task compares against this
                    // snapshot.
                    this.host.lastJson = json;
                    result = json.toString();
                }

                return result;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch(this.mode) {
            case 0: {
                // Same steps as the mode 0 branch of sendUpdate, done directly.
                String hierarchy = (String)result;
                this.notifyNativeViewHierarchy(hierarchy);
                super.sendUpdate(hierarchy);
                break;
            }
            default: {
                // Other modes go through sendUpdate, which tolerates the null result of an
                // unchanged JSON.
                this.sendUpdate(((String)result));
            }
        }
    }
}
