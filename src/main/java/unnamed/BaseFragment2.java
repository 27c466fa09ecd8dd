package unnamed;

import android.view.View;

import com.opera.app.newslite.R;

/**
 * The app's page fragment: it closes itself on back, tells subclasses when it becomes visible or
 * hidden with the activity, and can show or hide its top bar.
 */
public class BaseFragment2 extends BaseFragment {
    public boolean topBarVisible = true;

    /** Shows or hides the page's title bar after topBarVisible changed. */
    public void refreshTopBar() {
        View view = getView();
        View title = view == null ? null : view.findViewById(R.id.title);
        if (title != null) {
            title.setVisibility(topBarVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void onBackPressed() {
        close();
    }

    /** Called with true when the page starts and false when it stops. */
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    void performStart() {
        super.performStart();
        onVisibilityChanged(true);
    }

    @Override
    void performStop() {
        super.performStop();
        onVisibilityChanged(false);
    }

    /** Leaves the page the user came from showing. */
    public void onDetachedFromHost() {
        close();
    }

    /**
     * Pops the back stack down to the entry that added this page; a page that is on no back
     * stack entry is removed alone.
     */
    public void close() {
        NavigationStack fm = manager;
        if (fm == null || !added || removing) {
            return;
        }
        int index = -1;
        for (int i = fm.backStack.size() - 1; i >= 0 && index < 0; i--) {
            for (FragmentOps.Op op : fm.backStack.get(i).ops) {
                if (op.fragment == this) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            while (fm.backStack.size() > index) {
                fm.popBackStackImmediate();
            }
        } else {
            FragmentOps ops = new FragmentOps(fm);
            ops.remove(this);
            fm.execSingle(ops, true);
        }
    }
}
