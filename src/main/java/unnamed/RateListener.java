package unnamed;

/** Hears that the user came back from the store after "rate us". */
public final class RateListener {
    public void onReturned() {
        AppServices.appContext.getSharedPreferences(PrefStore.RATE_APPLICATION.storeId, 0).edit()
                .putLong("returned_at", System.currentTimeMillis()).apply();
    }
}
