/*
 * Restores a fragment's saved state in a fixed order: attach its controller, prepare the fragment
 * through IoUtils, then pass the nested "registryState" bundle, or null when nothing was saved, to
 * the controller's restore.
 */
package unnamed;

import android.os.Bundle;

public final class SavedStateRestorer {
    public final BaseFragment fragment;

    public SavedStateRestorer(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void restoreSavedState() {
        BaseFragment fragment = this.fragment;
        fragment.savedStateController.attach();
        IoUtils.prepare(fragment);
        Bundle savedState = fragment.savedState;
        Bundle registryState = savedState == null ? null : savedState.getBundle("registryState");
        fragment.savedStateController.restore(registryState);
    }
}
