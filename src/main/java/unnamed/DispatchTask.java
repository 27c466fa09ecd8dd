/*
 * Runnable that hands a result's map value to the deliver method of its MapSink source's sink,
 * passing true when kind is 0 and false for any other kind.
 */
package unnamed;

import java.util.Map;

public final class DispatchTask implements Runnable {
    public final ModuleResult payload;
    public final int kind;

    public DispatchTask(ModuleResult payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        ModuleResult payload = this.payload;
        switch (kind) {
            case 0:
                ((MapSink) payload.source).sink.deliver((Map) payload.value, true);
                break;
            default:
                ((MapSink) payload.source).sink.deliver((Map) payload.value, false);
                break;
        }
    }
}
