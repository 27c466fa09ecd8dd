// Stand-in for androidx GridLayoutManager: the layout manager that arranges items in a grid.
package androidx.recyclerview.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {
  public int spanCount = 4;

  public GridLayoutManager() {
  }

  /** The real class takes (context, spanCount); a count below 1 keeps the default of 4. */
  public GridLayoutManager(int spanCount) {
    if (spanCount > 0) {
      this.spanCount = spanCount;
    }
  }
}
