package unnamed;

import java.io.IOException;

/** Fetches the next article for the push popup from the news feed client; null when there is none. */
public final class DefaultPushClient implements PushClient {
    public ArticleEntry fetch() throws IOException {
        return DefaultArticleSource.instance.nextArticle();
    }
}
