/*
 * Static helpers that pass list scroll queries and scroll requests straight to the ListView
 * methods of the same name.
 */
package unnamed;

import android.widget.ListView;

public abstract class ListViewCompat
{
    public static boolean canScrollList(final ListView listView, final int direction) {
        return listView.canScrollList(direction);
    }
    
    public static void scrollListBy(final ListView listView, final int y) {
        listView.scrollListBy(y);
    }
}
