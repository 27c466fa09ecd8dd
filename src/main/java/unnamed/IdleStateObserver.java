package unnamed;

/** Told by PowerSaveMonitor when the device enters or leaves idle (doze) mode. */
public interface IdleStateObserver extends IdleStateListener {
    void onIdleStateChanged();
}
