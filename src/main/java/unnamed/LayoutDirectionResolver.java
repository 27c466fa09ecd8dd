package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Works out the layout direction of a LayoutDirectionClient: that of its nearest client parent,
 * or else the configuration's. The client hears of a change through onLayoutDirectionChanged.
 */
public final class LayoutDirectionResolver {
    public final Context context;
    public final LayoutDirectionClient client;
    /** View.LAYOUT_DIRECTION_LTR (0) or View.LAYOUT_DIRECTION_RTL (1). */
    public int direction = View.LAYOUT_DIRECTION_LTR;
    /** Set once the direction has been worked out; clear it to work it out again. */
    public boolean resolved;

    public LayoutDirectionResolver(Context context, LayoutDirectionClient client) {
        this.context = context;
        this.client = client;
    }

    public void resolve() {
        if (resolved) {
            return;
        }
        resolved = true;
        int newDirection;
        LayoutDirectionClient parent = client.getLayoutDirectionClientParent();
        if (parent != null) {
            LayoutDirectionResolver parentResolver = parent.getLayoutDirectionResolver();
            parentResolver.resolve();
            newDirection = parentResolver.direction;
        } else {
            newDirection = context.getResources().getConfiguration().getLayoutDirection();
        }
        if (newDirection != direction) {
            direction = newDirection;
            client.onLayoutDirectionChanged();
        }
    }
}
