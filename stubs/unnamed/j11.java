// Stand-in for androidx RecyclerView.Adapter (renamed j11): creates, binds and counts item holders.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class j11 {
  /** Binds the item at the position to the holder (onBindViewHolder). */
  public abstract void d(i21 holder, int position);

  /** Creates a holder for the view type (onCreateViewHolder). */
  public abstract i21 e(RecyclerView parent, int viewType);

  /** The number of items (getItemCount). */
  public abstract int a();
}
