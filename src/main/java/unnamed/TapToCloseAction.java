/*
 * A click listener bound to a content container. With kind 0, a click asks the container's content
 * listener to close its content, but only when that listener is a SheetCloseListener.
 */
package unnamed;

import android.view.View;

import com.opera.app.browser.WebViewFragmentContentContainer;

/** Kind 0: a tap above the sheet page closes it. */
public final class TapToCloseAction implements View.OnClickListener {
    public final WebViewFragmentContentContainer container;
    public final int kind;
    public final View draggableArea;

    public TapToCloseAction(WebViewFragmentContentContainer container, int kind, View draggableArea) {
        this.container = container;
        this.kind = kind;
        this.draggableArea = draggableArea;
    }

    @Override
    public void onClick(View v) {
        // Any other kind, or a listener of another type, makes the click do nothing, and the
        // clicked view and draggableArea are never consulted.
        if (kind == 0 && container.contentListener instanceof SheetCloseListener) {
            ((SheetCloseListener) container.contentListener).onContentClosed();
        }
    }
}
