// Stand-in for androidx.fragment.app.Fragment(int contentLayoutId): a fragment whose view is one layout.
package unnamed;

public class LayoutFragment extends BaseFragment {
    public LayoutFragment(int layoutId) {
        super(layoutId);
    }
}
