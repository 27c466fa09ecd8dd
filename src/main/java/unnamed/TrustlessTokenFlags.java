package unnamed;

/**
 * Holds the long flag gads:timeout_for_trustless_token:millis, created with 2000.
 */
public abstract class TrustlessTokenFlags {
    public static final FlagFactory TRUSTLESS_TOKEN_TIMEOUT = FlagFactory.ofLong("gads:timeout_for_trustless_token:millis", 2000L);
}
