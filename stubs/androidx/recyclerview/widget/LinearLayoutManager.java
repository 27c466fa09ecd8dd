// Stand-in for androidx LinearLayoutManager: lays the items out in one row (orientation 0) or one column (1).
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
  public final int orientation;
  // A flag of the real class (recycle children on detach); kept only.
  public boolean recycleChildrenOnDetach;

  public LinearLayoutManager(int orientation) {
    this.orientation = orientation;
  }
}
