package unnamed;

/** The device's build details (SystemInfoProvider type 7). */
public final class SystemInfo {
    public static final SystemInfoProvider provider = new SystemInfoProvider(7);

    private SystemInfo() {
    }
}
