/*
 * Reports a failed AudioTrack write, with the given count in the message.
 */
package unnamed;

public final class AudioTrackWriteException extends Exception {

    public AudioTrackWriteException(int bytesRead) {
        super(StringUtils.concat("AudioTrack write failed: ", bytesRead));
    }
}
