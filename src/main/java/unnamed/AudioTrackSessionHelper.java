/*
 * Copies the log session id held in a SessionHolder onto an AudioTrack, skipping the call when the
 * id is the platform's "none" value.
 */
package unnamed;

import android.media.AudioTrack;
import android.media.metrics.LogSessionId;

public abstract class AudioTrackSessionHelper {
    public static void setLogSessionId(AudioTrack audioTrack, SessionHolder sessionHolder) {
        AudioSessionInfo audioSessionInfo = sessionHolder.session;
        LogSessionId logSessionId = LogSessionId.LOG_SESSION_ID_NONE;
        LogSessionId logSessionId2 = audioSessionInfo.logSessionId;
        // Setting LOG_SESSION_ID_NONE would change nothing, so the method returns early for it.
        if (logSessionId2.equals(logSessionId)) {
            return;
        }
        audioTrack.setLogSessionId(logSessionId2);
    }
}
