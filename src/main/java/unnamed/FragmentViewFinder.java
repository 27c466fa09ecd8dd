/*
 * Finds views inside a BaseFragment's view; callers should check hasView first, because findView
 * throws IllegalStateException when the fragment has no view.
 */
package unnamed;

import android.view.View;

public final class FragmentViewFinder extends AtomicHelper {
    public final BaseFragment fragment;

    public FragmentViewFinder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean hasView() {
        return fragment.view != null;
    }

    @Override
    public final View findView(int containerId) {
        BaseFragment fragment = this.fragment;
        View view = fragment.view;
        if (view == null) {
            throw new IllegalStateException("Fragment " + fragment + " does not have a view");
        }

        // Returns null when no descendant has containerId, as View.findViewById does.
        return view.findViewById(containerId);
    }
}
