package unnamed;

/** The ad view host shared by the SDK's views, once one is created. */
public final class AdViewHost {
    public static Object shared;

    private AdViewHost() {
    }
}
