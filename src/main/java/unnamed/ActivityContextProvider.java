/*
 * Interface through which implementers supply both an Activity and a Context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface ActivityContextProvider {
    Activity getActivity();

    Context getContext();
}
