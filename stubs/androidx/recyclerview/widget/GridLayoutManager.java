// Stand-in for androidx GridLayoutManager: the layout manager that arranges items in a grid.
package androidx.recyclerview.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {
  public int spanCount = 4;

  public GridLayoutManager() {
  }

  /** The real class takes (context, spanCount) and, like it, rejects a count below 1. */
  public GridLayoutManager(int spanCount) {
    if (spanCount < 1) {
      throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
    }
    this.spanCount = spanCount;
  }
}
