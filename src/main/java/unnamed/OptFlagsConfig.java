/*
 * Immutable holder of feed ad timing flags, a global interval in seconds and an optional ad
 * volume. It stores the values it is given and checks none of them, so nothing here ensures the
 * minimum wait is not above the maximum.
 */
package unnamed;

/**
 * The "Opt-Flags" config. admobAppVolume is null when the config does not set it.
 */
public final class OptFlagsConfig {
    public final boolean ctam;
    public final int feedMinimumWaitTime;
    public final int feedMaximumWaitTime;
    public final int feedForceAdAfterEmptyCount;
    public final Double admobAppVolume;
    public final long globalFAMinIntervalInSeconds;

    public OptFlagsConfig(boolean ctam, int feedMinimumWaitTime, int feedMaximumWaitTime,
            int feedForceAdAfterEmptyCount, Double admobAppVolume, long globalFAMinIntervalInSeconds) {
        this.ctam = ctam;
        this.feedMinimumWaitTime = feedMinimumWaitTime;
        this.feedMaximumWaitTime = feedMaximumWaitTime;
        this.feedForceAdAfterEmptyCount = feedForceAdAfterEmptyCount;
        this.admobAppVolume = admobAppVolume;
        this.globalFAMinIntervalInSeconds = globalFAMinIntervalInSeconds;
    }
}
