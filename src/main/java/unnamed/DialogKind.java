package unnamed;

/** The app's dialogs, as their shows and closes are reported. */
public enum DialogKind {
    DARK_MODE_CONFIRM_DIALOG
}
