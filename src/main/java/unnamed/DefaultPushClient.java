package unnamed;

import java.io.IOException;

/** Fetches the next article for the push popup from the article source; null when none is left. */
public final class DefaultPushClient implements PushClient {
    public ArticleEntry fetch() throws IOException {
        return DefaultArticleSource.instance.nextArticle();
    }
}
