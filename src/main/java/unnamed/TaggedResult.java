package unnamed;

/**
 * Result pairing a key with either a string value (kind 1) or a fallback native ad image (kind 2);
 * the unused one of the two is always null.
 */
public final class TaggedResult {
    public final int kind;
    public final String key;
    public final String value;
    public final NativeAdImage fallback;

    public TaggedResult(String key, String value) {
        this.kind = 1;
        this.key = key;
        this.value = value;
        this.fallback = null;
    }

    public TaggedResult(String key, NativeAdImage fallback) {
        this.kind = 2;
        this.key = key;
        this.value = null;
        this.fallback = fallback;
    }
}
