// Stand-in for Google IMA's view-hierarchy info of a display container: the context and UI container.
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public class ViewContainerInfo {
    public final Context context;
    public final ViewGroup container;

    public ViewContainerInfo(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }
}
