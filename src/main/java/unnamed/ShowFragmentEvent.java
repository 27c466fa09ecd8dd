package unnamed;

/** Asks the main activity to show a fragment (the splash ad page) under a tag. */
public final class ShowFragmentEvent {
    public final BaseFragment fragment;
    public final String tag;

    public ShowFragmentEvent(BaseFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }
}
