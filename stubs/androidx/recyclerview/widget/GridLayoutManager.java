// Stand-in for androidx GridLayoutManager: the layout manager that arranges items in a grid.
package androidx.recyclerview.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {
  public GridLayoutManager() {
  }
}
