package unnamed;

/** An article to insert into the news feed page (its content goes to the page's insertArticle). */
public final class ArticlePayload {
    public final Object content;

    public ArticlePayload(Object content) {
        this.content = content;
    }
}
