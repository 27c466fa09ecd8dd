package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

/**
 * The articles the news bar and refreshed article notifications show next. The feed client that
 * fills it is not part of this program: articles are handed in with offer(), and nextArticle()
 * gives null when none is left.
 */
public final class DefaultArticleSource {
    public static final DefaultArticleSource instance = new DefaultArticleSource();

    public final ArrayDeque<ArticleEntry> articles = new ArrayDeque<>();

    public synchronized void offer(ArticleEntry article) {
        articles.add(article);
    }

    public synchronized ArticleEntry nextArticle() throws IOException {
        return articles.poll();
    }
}
