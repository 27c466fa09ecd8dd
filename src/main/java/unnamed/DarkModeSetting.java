package unnamed;

/**
 * The "dark_mode" setting by index: 0 as the system (the default, which the dark-mode dialog
 * confirms), 1 off (the dialog's "light" choice), 2 on.
 */
public enum DarkModeSetting {
    SYSTEM, OFF, ON
}
