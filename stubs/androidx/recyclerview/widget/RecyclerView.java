// Stand-in for androidx RecyclerView: a view group that keeps its layout manager and fixed-size flag.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
  public LayoutManager layoutManager;
  public boolean hasFixedSize;

  public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setLayoutManager(LayoutManager layout) {
    layoutManager = layout;
    requestLayout();
  }

  /** Tells that adapter changes leave this view's own size as it is. */
  public void setHasFixedSize(boolean fixedSize) {
    hasFixedSize = fixedSize;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // No adapter is set through this stand-in, so there are no item views to place.
  }

  /** Places the item views; subclasses such as GridLayoutManager choose the arrangement. */
  public abstract static class LayoutManager {
  }
}
