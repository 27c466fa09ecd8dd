package unnamed;

/**
 * The size an ad slot asks for: UNSPECIFIED leaves it to the ad, BIG is the large banner.
 */
public enum AdSize {
    UNSPECIFIED,
    BIG
}
