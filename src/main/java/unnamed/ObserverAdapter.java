/*
 * Adapts DataSetObserver callbacks for a DataOwner: invalidation calls the owner's invalidateData.
 * Change, insertion and removal all pass the owner's current data and one ChangeListener, created
 * once in the constructor, to Notifier.notifyListener, ignoring the range arguments.
 */
package unnamed;

public final class ObserverAdapter extends DataSetObserver {
    public final ChangeListener listener;
    public final DataOwner owner;

    public ObserverAdapter(DataOwner dataAdapter) {
        this.owner = dataAdapter;
        this.listener = new ChangeListener(this);
    }

    @Override
    public final void onInvalidated() {
        this.owner.invalidateData();
    }

    @Override
    public final void onChanged() {
        Notifier.notifyListener(this.owner.data, this.listener);
    }

    @Override
    public final void onItemRangeInserted(int i, int i1) {
        Notifier.notifyListener(this.owner.data, this.listener);
    }

    @Override
    public final void onItemRangeRemoved(int i, int i1) {
        Notifier.notifyListener(this.owner.data, this.listener);
    }
}
