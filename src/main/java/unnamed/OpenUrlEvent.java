package unnamed;

import java.io.Serializable;

/** Opens a URL in the article page (reusing a shown one unless openInNew). */
public final class OpenUrlEvent {
    public final String url;
    public final boolean openInNew;
    public final Serializable origin;
    public final String articleId;
    public final boolean showTitleBar;

    public OpenUrlEvent(String url, boolean openInNew, Serializable origin, String articleId, boolean showTitleBar) {
        this.url = url;
        this.openInNew = openInNew;
        this.origin = origin;
        this.articleId = articleId;
        this.showTitleBar = showTitleBar;
    }

    /** An article from a notification or a link, with its title bar. */
    public OpenUrlEvent(Serializable origin, String url, boolean openInNew, String articleId) {
        this(url, openInNew, origin, articleId, true);
    }
}
