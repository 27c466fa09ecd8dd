/*
 * Passes a track's preferred audio device to AudioApiHelper, sending null when no device holder is
 * given.
 */
package unnamed;

import android.media.AudioTrack;

public abstract class AudioTrackHelper {
    public static void setPreferredDevice(AudioTrack track, AudioDeviceHolder device) {
        AudioApiHelper.setPreferredDevice(track, (device == null ? null : device.deviceInfo));
    }
}
