// Stand-in for androidx LinearLayoutManager: lays the items out in one row (orientation 0) or one column (1).
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
  public final int orientation;
  // A flag of the real class under its renamed field name (recycle children on detach); kept only.
  public boolean y;

  public LinearLayoutManager(int orientation) {
    this.orientation = orientation;
  }
}
