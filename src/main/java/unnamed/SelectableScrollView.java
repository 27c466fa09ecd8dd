/*
 * Abstract horizontal scroll view that also receives AdapterView item-selection callbacks, built
 * with a null Context.
 */
package unnamed;

import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class SelectableScrollView
  extends HorizontalScrollView
  implements AdapterView.OnItemSelectedListener
{
  protected SelectableScrollView() {
    super(null);
  }
}
