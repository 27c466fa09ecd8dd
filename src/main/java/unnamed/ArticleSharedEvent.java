package unnamed;

/** Posted when an article is shared to another app. */
public final class ArticleSharedEvent {
    public final String articleId;

    public ArticleSharedEvent(String articleId) {
        this.articleId = articleId;
    }
}
