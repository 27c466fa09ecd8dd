/*
 * Runs a one-time submission of a DefaultKeyResolver, built from 10 and this instance, when the
 * shared TriggerState reports code 1 at start or code 2, 4, 5, 6 or 7 on a change.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StateChangeTrigger extends BaseType implements Releasable, StateListener {
    public final AtomicBoolean triggered = new AtomicBoolean();
    public final TriggerState state;

    public StateChangeTrigger(Set source, TriggerState state) {
        super(source);
        this.state = state;
    }

    @Override
    public final void onStart() {
        TriggerState state = this.state;
        int code = state.code;
        if (code == 1) {
            maybeTrigger();
        }
    }

    // Submits the task at most once, only while the flag is on and the pending info is of kind 3.
    public final void maybeTrigger() {
        TriggerState state = this.state;
        FeatureFlag flag = FeatureFlags.STATE_TRIGGER_ENABLED;
        // The feature flag is read first, so a disabled flag leaves triggered unset for a later
        // attempt; once claimed, the flag stays set even if the info is null or not kind 3.
        if ((Boolean) SdkSettings.settings.flags.get(flag) && triggered.compareAndSet(false, true)) {
            StateInfo info = state.pendingInfo;
            if (info != null) {
                if (info.kind == 3) {
                    submit(new DefaultKeyResolver(10, this));
                }
            }
        }
    }

    @Override
    public final void onStateChanged() {
        TriggerState state = this.state;
        int code = state.code;
        // Codes 1, 3 and any others are ignored here.
        if (code == 2
                || code == 5
                || code == 4
                || code == 6
                || code == 7) {
            maybeTrigger();
        }
    }
}
