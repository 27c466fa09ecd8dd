/*
 * Keeps one color-state array per child, shared with the source state when copying.
 */
package unnamed;

import android.content.res.Resources;

public abstract class ColorStateListState extends BaseState {
    public int[][] colorStates;

    public ColorStateListState(ColorStateListState source, ResourceCache cache, Resources resources) {
        super(source, cache, resources);
        if(source != null) {
            // Only the reference is assigned, so the copy and its source share one array and edits
            // through either show in both.
            this.colorStates = source.colorStates;
        }
        else {
            // A fresh state gets one null slot per child set up by the super constructor, to be
            // filled later.
            this.colorStates = new int[this.children.length][];
        }
    }
}
