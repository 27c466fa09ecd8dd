/*
 * Layout parameters for a child view that carry an attached behavior object, an insets rectangle
 * and two layout flags. Each constructor passes the size and margin data to a MarginLayoutParams
 * constructor and then sets the same defaults: a new empty Rect, shouldLayout true and dirty
 * false. The three accessors read from behavior and throw NullPointerException while none is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class BehaviorLayoutParams extends ViewGroup.MarginLayoutParams {

    public ChildBehavior behavior;
    public final Rect insetsRect;
    public boolean shouldLayout;
    public boolean dirty;

    public BehaviorLayoutParams(int width, int height) {
        super(width, height);
        this.insetsRect = new Rect();
        this.shouldLayout = true;
        this.dirty = false;
    }

    /**
     * The cast selects the plain LayoutParams overload, so only width and height come from source
     * and the margins start at zero; behavior, insets and flags are not copied either.
     */
    public BehaviorLayoutParams(BehaviorLayoutParams source) {
        super((ViewGroup.LayoutParams) source);
        this.insetsRect = new Rect();
        this.shouldLayout = true;
        this.dirty = false;
    }

    public BehaviorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.insetsRect = new Rect();
        this.shouldLayout = true;
        this.dirty = false;
    }

    public BehaviorLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        this.insetsRect = new Rect();
        this.shouldLayout = true;
        this.dirty = false;
    }

    public BehaviorLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
        this.insetsRect = new Rect();
        this.shouldLayout = true;
        this.dirty = false;
    }

    public final int getAnchorId() {
        return this.behavior.getPosition();
    }

    public final boolean blocksInteractionBelow() {
        // Only the bit with value 2 in the behavior flags is tested; other bits have no effect on
        // the result.
        return (this.behavior.flags & 2) != 0;
    }

    public final boolean hasAnchor() {
        ChildBehavior temp = this.behavior;
        return temp.isAnchored();
    }
}
