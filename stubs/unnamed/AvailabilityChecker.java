// Stand-in for Play services' GoogleApiAvailabilityLight: Play services are not installed here.
package unnamed;

public final class AvailabilityChecker {
    public static final AvailabilityChecker INSTANCE = new AvailabilityChecker();

    /** 1 = SERVICE_MISSING. */
    public int isAvailable() {
        return 1;
    }
}
