package unnamed;

/**
 * The native push feature switch (polled personalised pushes, and the show-state widening of
 * pushes). On unless the PUSH_NOTIFICATIONS pref "native_push_feature_enabled" turns it off.
 */
public final class FeatureGate {
    private FeatureGate() {
    }

    public static boolean isEnabled() {
        return AppServices.appContext.getSharedPreferences(PrefStore.PUSH_NOTIFICATIONS.storeId, 0)
                .getBoolean("native_push_feature_enabled", true);
    }
}
