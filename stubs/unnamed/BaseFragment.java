// Stand-in for androidx.fragment.app.Fragment: a part of a screen with arguments, a view and a lifecycle driven by its NavigationStack.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment {
    public static final int INITIALIZING = 0;
    public static final int CREATED = 1;
    public static final int VIEW_CREATED = 2;
    public static final int STARTED = 3;
    public static final int RESUMED = 4;

    public int state = INITIALIZING;
    public Bundle arguments;
    public FragmentHost host;
    public NavigationStack manager;
    public View fragmentView;
    public ViewGroup container;
    public int containerId;
    public String tag;
    public int layoutId;
    public int backStackNesting;
    public boolean added;
    public boolean removing;
    public boolean detached;
    public boolean hidden;
    public boolean superCalled;

    public BaseFragment() {
    }

    /** A fragment whose default view is the given layout. */
    public BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setArguments(Bundle arguments) {
        // There is no check here; Fragment throws if it is added and its state has already been
        // saved.
        this.arguments = arguments;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    /** Added to a host (isAdded). */
    public final boolean isReady() {
        return isAdded();
    }

    /** Being removed (isRemoving). */
    public final boolean isClosing() {
        return removing;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public Context getHostContext() {
        return host == null ? null : host.activity;
    }

    public final Activity getActivity() {
        return host == null ? null : host.activity;
    }

    public final Context requireContext() {
        Context context = getHostContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public View getView() {
        return fragmentView;
    }

    /** Nested fragments are not kept, so there is no parent. */
    public BaseFragment getParentFragment() {
        return null;
    }

    public void onAttach(Context context) {
        superCalled = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Child fragments are not restored or created here, unlike Fragment.onCreate.
        superCalled = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
        superCalled = true;
    }

    public void onResume() {
        superCalled = true;
    }

    public void onPause() {
        superCalled = true;
    }

    public void onStop() {
        superCalled = true;
    }

    public void onDestroyView() {
        superCalled = true;
    }

    public void onDestroy() {
        superCalled = true;
    }

    public void onDetach() {
        superCalled = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    // The steps NavigationStack runs; a subclass of the framework may add to them.

    void performCreateView(LayoutInflater inflater) {
        View view = onCreateView(inflater, container, null);
        fragmentView = view;
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            if (hidden) {
                view.setVisibility(View.GONE);
            }
            onViewCreated(view, null);
        }
    }

    void performStart() {
        onStart();
    }

    void performStop() {
        onStop();
    }

    void performDestroyView() {
        onDestroyView();
        if (fragmentView != null && fragmentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
        }
        fragmentView = null;
    }

    @Override
    public String toString() {
        // Puts the tag inside the braces and leaves out the who and id, which Fragment prints in
        // parentheses after them.
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (tag != null ? " tag=" + tag : "") + "}";
    }
}
