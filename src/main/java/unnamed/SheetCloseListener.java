package unnamed;

/**
 * The article page's content listener in sheet mode: when the sheet is closed (dragged down or
 * tapped above) the page closes as on back with no history left.
 */
public final class SheetCloseListener extends TaskDispatcher {
    public SheetCloseListener(NewsArticleFragment fragment) {
        super(23, fragment);
    }

    public void onContentClosed() {
        ((NewsArticleFragment) target).openPendingTarget();
    }
}
