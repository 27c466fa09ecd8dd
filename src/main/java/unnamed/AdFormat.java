/*
 * Enumerates ad formats, each pairing a text key with a supported flag and a fullscreen flag; the
 * two-argument constructor leaves fullscreen false. fromText maps a key back to its constant by
 * exact, case-sensitive match, and ALL exposes every constant as a read-only set.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public enum AdFormat {
    NATIVE("native", true),
    BANNER_SMALL("banner/small", false),
    BANNER_MEDIUM("banner/medium", false),
    INTERSTITIAL("interstitial", true, true),
    REWARDED_VIDEO("rewarded_video", false, true),
    APPOPEN("appopen", true, true);

    public static final Set ALL = Collections.unmodifiableSet(EnumSet.allOf(AdFormat.class));
    public final boolean fullscreen;
    public final boolean supported;
    public final String text;

    private AdFormat(String text, boolean supported) {
        this(text, supported, false);
    }

    private AdFormat(String text, boolean supported, boolean fullscreen) {
        this.text = text;
        this.supported = supported;
        this.fullscreen = fullscreen;
    }

    public static AdFormat fromText(String aString) {
        // Null or empty input yields NATIVE rather than an error; any other unmatched text, such
        // as "Banner/small", throws IllegalArgumentException.
        if(TextUtils.isEmpty(aString)) {
            return AdFormat.NATIVE;
        }

        AdFormat[] values = AdFormat.values();
        for(int index = 0; index < values.length; ++index) {
            AdFormat value = values[index];
            if(value.text.equals(aString)) {
                return value;
            }
        }

        throw new IllegalArgumentException(StringUtils.concat("unknown ad format: ", aString));
    }
}
