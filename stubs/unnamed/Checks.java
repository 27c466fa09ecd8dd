// Stand-in for Play services' Preconditions: hands on to the served Preconditions.
package unnamed;

public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        return com.google.android.gms.common.internal.Preconditions.checkNotNull(value);
    }
}
