package unnamed;

import android.content.Context;

/** Process-wide objects of the app: its context (set at start) and the backend HTTP client. */
public final class AppGlobals {
    public static final AppGlobals instance = new AppGlobals();
    public static Context context;
    public static final HttpSender httpClient = AppServices.dispatcher;

    private AppGlobals() {
    }
}
