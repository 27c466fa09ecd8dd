// Stand-in for androidx RecyclerView.ViewHolder (renamed i21): holds one item view.
package unnamed;

import android.view.View;

public class i21 {
  public final View itemView;

  public i21(View itemView) {
    this.itemView = itemView;
  }
}
