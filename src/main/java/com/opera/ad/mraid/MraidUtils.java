package com.opera.ad.mraid;

import java.util.regex.Pattern;

/**
 * Holds no state; the constructor does nothing. MRAID_PATTERN finds the script tag that loads
 * mraid.js in a creative's markup.
 */
public class MraidUtils {

    public static final Pattern MRAID_PATTERN =
            Pattern.compile("<script[^>]*mraid\\.js[^>]*>\\s*</script>", Pattern.CASE_INSENSITIVE);

    public MraidUtils() {
    }

}
