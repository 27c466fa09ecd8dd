// Stand-in for androidx RecyclerView: a view group that keeps its layout manager and fixed-size flag.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class RecyclerView extends ViewGroup {
  public LayoutManager layoutManager;
  public boolean hasFixedSize;

  public Adapter adapter;
  static final WeakHashMap<View, ViewHolder> HOLDERS = new WeakHashMap<>();

  public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public RecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /** Shows every item of the adapter at once (the stand-in keeps no recycling). */
  public void setAdapter(Adapter newAdapter) {
    if (adapter != null) {
      adapter.mObservable.owners.remove(this);
    }
    adapter = newAdapter;
    if (newAdapter != null) {
      newAdapter.mObservable.owners.add(this);
    }
    rebuild();
  }

  void rebuild() {
    removeAllViews();
    if (adapter == null) {
      return;
    }
    for (int i = 0; i < adapter.getItemCount(); i++) {
      // Each rebuild creates a new holder for every position, whereas the library reuses holders
      // from its recycled pool.
      ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
      holder.mOwnerRecyclerView = this;
      holder.position = i;
      // Holders are found through this static weak map keyed by item view; the library keeps each
      // holder in its child's layout params.
      HOLDERS.put(holder.itemView, holder);
      adapter.onBindViewHolder(holder, i);
      addView(holder.itemView);
    }
  }

  void rebind(int position) {
    if (position >= 0 && position < getChildCount()) {
      ViewHolder holder = HOLDERS.get(getChildAt(position));
      if (holder != null) {
        adapter.onBindViewHolder(holder, position);
        requestLayout();
      }
    }
  }

  public static ViewHolder getChildViewHolderInt(View child) {
    return child == null ? null : HOLDERS.get(child);
  }

  public int getAdapterPositionInRecyclerView(ViewHolder holder) {
    return holder.mOwnerRecyclerView == this ? holder.position : -1;
  }

  /** Columns of the layout: the grid's span count, one for a vertical list, all for a horizontal one. */
  int columns() {
    if (layoutManager instanceof GridLayoutManager) {
      return Math.max(1, ((GridLayoutManager) layoutManager).spanCount);
    }
    if (layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).orientation == 0) {
      // A horizontal list puts every child in one row that shares the width, whereas the library's
      // list scrolls the children at their own widths.
      return Math.max(1, getChildCount());
    }
    return 1;
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int width = MeasureSpec.getSize(widthSpec);
    int columns = columns();
    int cell = columns > 0 ? width / columns : width;
    int childWidthSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
    int height = 0;
    int rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
      if (i % columns == columns - 1 || i == getChildCount() - 1) {
        height += rowHeight;
        rowHeight = 0;
      }
    }
    setMeasuredDimension(width, resolveSize(height, heightSpec));
  }

  public void setLayoutManager(LayoutManager layout) {
    layoutManager = layout;
    requestLayout();
  }

  /** Tells that adapter changes leave this view's own size as it is. */
  public void setHasFixedSize(boolean fixedSize) {
    // Only stored; in the library this flag lets item changes skip a full relayout of the view.
    hasFixedSize = fixedSize;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Items go row by row, columns() to a row.
    int columns = columns();
    int cell = (r - l) / columns;
    int top = 0;
    int rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      int left = (i % columns) * cell;
      child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
      rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
      if (i % columns == columns - 1) {
        top += rowHeight;
        rowHeight = 0;
      }
    }
  }

  /** Makes and fills the item views. */
  public abstract static class Adapter<VH extends ViewHolder> {
    public final AdapterDataObservable mObservable = new AdapterDataObservable();

    public abstract int getItemCount();

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public int getItemViewType(int position) {
      return 0;
    }

    public final void notifyDataSetChanged() {
      mObservable.notifyChanged();
    }

    public final void notifyItemChanged(int position) {
      for (RecyclerView owner : new ArrayList<>(mObservable.owners)) {
        owner.rebind(position);
      }
    }
  }

  /** The views showing an adapter, told when its data changes. */
  public static class AdapterDataObservable {
    public final ArrayList<RecyclerView> owners = new ArrayList<>();

    public void notifyChanged() {
      for (RecyclerView owner : new ArrayList<>(owners)) {
        owner.rebuild();
      }
    }
  }

  /** One item view and where it sits. */
  public abstract static class ViewHolder {
    public final View itemView;
    public RecyclerView mOwnerRecyclerView;
    public int position = -1;

    public ViewHolder(View itemView) {
      this.itemView = itemView;
    }
  }

  /** Places the item views; subclasses such as GridLayoutManager choose the arrangement. */
  public abstract static class LayoutManager {
  }
}
