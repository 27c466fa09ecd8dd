package unnamed;

public abstract class FireTvDevice {
    /**
     * True only for Amazon devices reporting model AFTM or AFTB; evaluated once at class load.
     */
    public static final boolean IS_FIRE_TV = "Amazon".equals(DeviceInfo.manufacturer)
            && ("AFTM".equals(DeviceInfo.model) || "AFTB".equals(DeviceInfo.model));
}
