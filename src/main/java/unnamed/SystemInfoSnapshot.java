/*
 * An immutable holder of five build strings, filled once through the constructor and never
 * changed. Nothing here reads the device or checks for null.
 */
package unnamed;

/** The device's build details: brand, board, hardware, device and product. */
public final class SystemInfoSnapshot {
    public final String brand;
    public final String board;
    public final String hardware;
    public final String device;
    public final String product;

    /**
     * Every argument is a String stored as given, so swapping two in a call would mislabel them
     * without any error.
     */
    public SystemInfoSnapshot(String brand, String board, String hardware, String device, String product) {
        this.brand = brand;
        this.board = board;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
    }
}
