/*
 * Computed once at class load: true for one manufacturer string combined with either of two model
 * strings.
 */
package unnamed;

public abstract class FireTvDevice {
    public static final boolean IS_FIRE_TV = "Amazon".equals(android.os.Build.MANUFACTURER)
            && ("AFTM".equals(android.os.Build.MODEL) || "AFTB".equals(android.os.Build.MODEL));
}
