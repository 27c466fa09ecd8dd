// Stand-in for Google IMA's AdError.AdErrorType: whether an error came while loading or while playing.
package unnamed;

public enum ErrorType {
    LOAD,
    PLAY
}
