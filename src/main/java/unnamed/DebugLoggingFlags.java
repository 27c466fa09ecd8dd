/*
 * Holds two boolean feature flags, both off by default, looked up by their string keys.
 */
package unnamed;

public abstract class DebugLoggingFlags {
	
	public static final FeatureFlag DEBUG_LOGGING_FLAG = FeatureFlag.ofBoolean("gads:debug_logging_feature:enable", false);
	public static final FeatureFlag INTERCEPT_WEB_VIEW_FLAG = FeatureFlag.ofBoolean("gads:debug_logging_feature:intercept_web_view", false);
	
}
