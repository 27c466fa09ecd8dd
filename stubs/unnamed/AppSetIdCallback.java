// Stand-in for Play services' IAppSetIdCallback stub: the binder the app-set service answers to.
package unnamed;

import android.os.Binder;

public final class AppSetIdCallback extends Binder {
    public final TaskResultSource resultSource;

    public AppSetIdCallback(TaskResultSource resultSource) {
        this.resultSource = resultSource;
    }
}
