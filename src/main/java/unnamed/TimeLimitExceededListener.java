package unnamed;

/**
 * Listener that, when called with an id, logs that the time limit was exceeded and passes its own
 * stored work id, not the given id, to the processor's y0.
 */
public final class TimeLimitExceededListener implements mq1 {
    public static final String TAG = ui0.f("WrkTimeLimitExceededLstnr");
    public final tp1 processor;
    public final hc1 workId;

    public TimeLimitExceededListener(tp1 processor, hc1 workId) {
        this.processor = processor;
        this.workId = workId;
    }

    @Override
    public final void a(lp1 id) {
        ui0.d().a(TAG, "WorkSpec time limit exceeded " + id);
        this.processor.y0(this.workId);
    }
}
