/*
 * Contract for objects that expose one Android View through getView.
 */
package unnamed;

import android.view.View;

public interface HasView {

    View getView();
}
