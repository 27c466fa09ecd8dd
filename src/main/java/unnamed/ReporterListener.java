package unnamed;

import android.app.Activity;

/** Records the app as active whenever one of its activities resumes or pauses. */
public final class ReporterListener extends BaseActivityCallbacks {
    public final ActivityReporter reporter;

    public ReporterListener(ActivityReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        reporter.recordActiveTime();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        reporter.recordActiveTime();
    }
}
