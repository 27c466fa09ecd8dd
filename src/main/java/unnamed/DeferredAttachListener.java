/*
 * Adds an AttachableItem to a DataOwner's entries map, either at once or after the item's view
 * next lays out. attach(true) adds it, and if the map was empty it first hooks the owner's
 * attach-state listener onto the RecyclerView and its observer onto the adapter; attach(false)
 * waits for a layout change that then calls attach(true). Nothing happens until holder is set, and
 * detach undoes the listener and the entry and clears holder.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public final class DeferredAttachListener implements View.OnLayoutChangeListener {
    public final AttachableItem item;

    public DeferredAttachListener(AttachableItem item) {
        this.item = item;
    }

    public DataOwner holder;

    public boolean attached;

    public final void attach(boolean attached) {
        if (this.holder == null) {
            return;
        }
        AttachableItem item = this.item;
        item.getClass();
        if (attached) {
            // A repeated attach(true) does nothing, so the entry is put and onAttach runs only
            // once per attachment.
            if (this.attached) return;

            this.attached = true;
            DataOwner holder = this.holder;
            HashMap entries = holder.entries;
            if (entries.isEmpty()) {
                // first tracked item: start listening to the RecyclerView and its adapter
                RecyclerView recyclerView = holder.recyclerView;
                if (recyclerView.v0 == null) {
                    recyclerView.v0 = new ArrayList();
                }
                recyclerView.v0.add(holder.attachStateListener);
                recyclerView.getAdapter().mObservable.registerObserver(holder.adapterObserver);
            }
            entries.put(item.handle, item);

            ItemHandle handle = item.handle;
            item.onAttach();
            handle.target.refresh();
        } else {
            item.itemView.addOnLayoutChangeListener(this);
        }
    }

    public final void detach() {
        if (holder == null) {
            return;
        }
        AttachableItem item = this.item;
        item.itemView.removeOnLayoutChangeListener(this);
        DataOwner holder = this.holder;
        // Skips the owner's remove when the item never reached the map, such as after a deferred
        // attach whose layout change never came.
        if (holder.entries.containsValue(item)) {
            holder.remove(item.handle);
        }
        attached = false;
        this.holder = null;
    }

    @Override
    public final void onLayoutChange(
            View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        item.itemView.removeOnLayoutChangeListener(this);
        attach(true);
    }
}
