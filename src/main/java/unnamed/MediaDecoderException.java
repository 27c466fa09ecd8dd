package unnamed;

import android.media.MediaCodec;

public class MediaDecoderException extends Exception {
    /**
     * The {@link DecoderInputFormat} that was being used when the exception occurred, or null if this
     * information is unavailable.
     */
    public final DecoderInputFormat format;

    /**
     * An optional developer-readable diagnostic information string. May be null.
     */
    public final String diagnosticInfo;

    public MediaDecoderException(IllegalStateException cause, DecoderInputFormat format) {
        // With no format, the message ends in the text "null".
        super("Decoder failed: " + (format == null ? null : format.mimeType), cause);
        this.format = format;
        // getDiagnosticInfo exists only on CodecException from API 21; older releases and other
        // causes leave this null.
        diagnosticInfo = PlatformInfo.SDK_INT >= 21 && cause instanceof MediaCodec.CodecException ? ((MediaCodec.CodecException) cause).getDiagnosticInfo() : null;
    }
}
