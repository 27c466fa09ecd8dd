/*
 * Sends dialog shown and closed events to the scheduler. Each event is described by the dialog
 * kind's name in lower case, plus an optional detail.
 */
package unnamed;

import java.util.Locale;

/** Reports the app's dialogs shown and closed (with how) as feedback events. */
public final class DialogEventLogger {
    private DialogEventLogger() {
    }

    public static void reportShown(DialogKind kind, String detail) {
        AppServices.getScheduler().trackEvent(EventType.DIALOG_SHOWN, describe(kind, detail));
    }

    public static void reportClosed(DialogKind kind, String detail) {
        AppServices.getScheduler().trackEvent(EventType.DIALOG_CLOSED, describe(kind, detail));
    }

    static String describe(DialogKind kind, String detail) {
        // Locale.US keeps the lowercasing fixed whatever the device language. For example, a kind
        // FOO_BAR with detail ok gives foo_bar:ok.
        String name = kind.name().toLowerCase(Locale.US);
        return detail == null ? name : name + ":" + detail;
    }
}
