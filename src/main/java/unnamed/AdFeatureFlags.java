/*
 * Declares two named boolean flags through FlagFactory.create, passing true for the ad key flag
 * and false for the instrumentation flag.
 */
package unnamed;

public abstract class AdFeatureFlags {

    public static final FlagFactory adKeyEnabled = FlagFactory.create("gads:ad_key_enabled", true);
    public static final FlagFactory adshieldInstrumentationEnabled = FlagFactory.create("gads:adshield:enable_adshield_instrumentation", false);
}
