/*
 * Tracks foreground and background transitions and keeps a session id across them, saving the last
 * background time and the session id in AppSettings. The listener sets and the store calls for
 * pause, resume, stop, clear and trackEvent all run under one lock object, so those calls run one
 * at a time across threads. onForegroundChanged writes store.sessionId without that lock. Going to
 * the background records the current time and saves the session id. Coming back reuses the saved
 * id only if the app was away no longer than the configured timeout, and sets it to -1 otherwise.
 */
package unnamed;

import java.util.HashSet;

public final class AppLifecycleTracker implements AppStateObserver {
    public final AppStateStore          store;
    public final AppSettingsBase        settings;
    public final ActivityTracker        tracker;
    /**
     * Guards both listener sets and every store call made through this class, except those in
     * onForegroundChanged.
     */
    public final Object                 lock        = new Object();
    public final HashSet<StateListener> listeners   = new HashSet<>();
    public final HashSet                pending     = new HashSet<>();
    /**
     * Becomes true on the first foreground callback and is never reset here.
     */
    public boolean                      started     = false;

    public AppLifecycleTracker(String productId, AppSettings settings) {
        store = new AppStateStore(productId, settings);
        this.settings = settings;
        tracker = new ActivityTracker();
    }

    public final void addListener(StateListener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    public final void addAllListeners(HashSet<StateListener> listeners) {
        synchronized (lock) {
            this.listeners.addAll(listeners);
        }
    }

    public final void pause() {
        synchronized (lock) {
            store.pause();
        }
    }

    public final void resume() {
        synchronized (lock) {
            store.resume();
        }
    }

    public final void stop() {
        synchronized (lock) {
            store.stop();
        }
    }

    public final void clear() {
        synchronized (lock) {
            store.stop();
        }
    }

    public final void trackEvent(TrackedEvent event, long timeMs) {
        synchronized (lock) {
            store.trackEvent(event, timeMs);
        }
    }

    @Override
    public final void onForegroundChanged(boolean foreground) {
        if (foreground) {
            long backgroundTime = ((AppSettings) settings).getLastBackgroundTimeMs();
            // Example: with a timeout flag of 30000 ms, returning 45000 ms after the last
            // background time exceeds it, so the session id becomes -1. Returning after 10000 ms
            // restores the saved id.
            if (System.currentTimeMillis() - backgroundTime > ((Long) ConfigRegistry.instance.flags.get(AdConstants.backgroundTimeoutMs)).longValue()) {
                store.sessionId = -1;
            } else {
                store.sessionId = ((AppSettings) settings).getSessionId();
            }
            started = true;
        } else {
            AppSettings appSettings = (AppSettings) settings;

            // Loads the settings first, so the background time is compared and written against
            // loaded values under their own lock.
            appSettings.ensureLoaded();
            long now = System.currentTimeMillis();
            // The value and the preference are written only when they differ, so a repeated
            // background call within the same millisecond causes no extra write or change
            // notification.
            synchronized (appSettings.lock) {
                if (appSettings.lastBackgroundTimeMs != now) {
                    appSettings.lastBackgroundTimeMs = now;
                    if (appSettings.editor != null) {
                        appSettings.editor.putLong("app_last_background_time_ms", now).apply();
                    }
                    appSettings.notifySettingsChanged();
                }
            }
            AppSettingsBase appSettingsBase = settings;
            ((AppSettings) appSettingsBase).setSessionId(store.sessionId);
        }
    }
}
