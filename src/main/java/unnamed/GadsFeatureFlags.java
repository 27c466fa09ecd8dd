/*
 * Groups six static flag definitions, each pairing a key with a default and built once when the
 * class loads. Five hold long values and enable_content_fetching is boolean, defaulting to true.
 * The class is abstract and has only static fields, so it serves as a namespace.
 */
package unnamed;

public abstract class GadsFeatureFlags {
    public static final FlagFactory contentAgeWeight =
            FlagFactory.ofLong("gads:content_age_weight", 1L);
    public static final FlagFactory enableContentFetching =
            FlagFactory.ofBoolean("gads:enable_content_fetching", true);
    public static final FlagFactory fingerprintNumber =
            FlagFactory.ofLong("gads:fingerprint_number", 10L);
    public static final FlagFactory contentLengthWeight =
            FlagFactory.ofLong("gads:content_length_weight", 1L);
    public static final FlagFactory minContentLen =
            FlagFactory.ofLong("gads:min_content_len", 11L);
    public static final FlagFactory sleepSec =
            FlagFactory.ofLong("gads:sleep_sec", 10L);
}
