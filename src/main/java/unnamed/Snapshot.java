package unnamed;

/** Whether the device was connected when the monitor last looked. */
public final class Snapshot {
    public final boolean connected;

    public Snapshot(boolean connected) {
        this.connected = connected;
    }

    public boolean isEnabled() {
        return connected;
    }
}
