/*
 * Immutable pair of playback speed and pitch, both checked to be positive. A value equal to 1.0
 * for both is provided as DEFAULT.
 */
package unnamed;

import java.util.Locale;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f, 1.0f);

    public final float speed;
    public final float pitch;

    // Speed multiplied by 1000 and rounded.
    public final int scaledSpeed;

    static {
        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }

    public PlaybackParameters(float f, float f2) {
        // NaN and zero fail this check because the comparison is false for them.
        Preconditions.checkArgument(f > 0.0f);
        Preconditions.checkArgument(f2 > 0.0f);
        this.speed = f;
        this.pitch = f2;
        // For example, a speed of 0.75 gives 750.
        this.scaledSpeed = Math.round(f * 1000.0f);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PlaybackParameters playbackParameters = (PlaybackParameters) obj;
        // Compares the exact floats and ignores scaledSpeed, so two speeds that round to the same
        // scaledSpeed can still be unequal.
        return this.speed == playbackParameters.speed && this.pitch == playbackParameters.pitch;
    }

    @Override
    public final int hashCode() {
        // Built from the same two fields that equals compares, so equal objects hash alike.
        return Float.floatToRawIntBits(this.pitch) + ((Float.floatToRawIntBits(this.speed) + 527) * 31);
    }

    @Override
    public final String toString() {
        // Locale.US keeps a dot as the decimal separator; both values show two decimals.
        return String.format(Locale.US, "PlaybackParameters(speed=%.2f, pitch=%.2f)", Float.valueOf(this.speed), Float.valueOf(this.pitch));
    }
}
