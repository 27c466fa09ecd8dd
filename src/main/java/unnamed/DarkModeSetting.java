package unnamed;

/** The "dark_mode" setting by index: off, on, or as the system. */
public enum DarkModeSetting {
    OFF, ON, SYSTEM
}
