package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news feed client: the articles the news bar, refreshed article notifications and the push
 * popup show next. It fetches them from the news backend ("v1/news/feed" under the base URL of the
 * host config the app holds) and hands them out one at a time, fetching again when they are used
 * up. nextArticle() gives null when there is no host config yet, or the answer fails or is empty.
 */
public final class DefaultArticleSource {
    public static final DefaultArticleSource instance = new DefaultArticleSource();

    public final ArrayDeque<ArticleEntry> articles = new ArrayDeque<>();

    public synchronized ArticleEntry nextArticle() throws IOException {
        if (articles.isEmpty()) {
            fetch();
        }
        return articles.poll();
    }

    /** Asks the backend for articles on this thread and queues those it answers with. */
    private void fetch() {
        AppConfig config = Scheduler.getAppConfig();
        if (config == null) {
            return;
        }
        Uri uri = Uri.parse(config.baseUrl).buildUpon().appendEncodedPath("v1/news/feed")
                .appendQueryParameter("product", "newslite")
                .appendQueryParameter("lang", IoUtils.localeTag(Locale.getDefault()))
                .appendQueryParameter("uid", config.userId).build();
        String[] answer = new String[1];
        new HttpSender.Request(uri.toString(), null, (status, body) -> {
            if (status >= 200 && status < 300) {
                answer[0] = body;
            }
        }).run();
        if (answer[0] == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(answer[0]);
            String requestId = json.optString("request_id");
            for (NewsArticle article : NewsArticle.parseArticles("articles", json)) {
                String[] thumbnails = article.thumbnails;
                articles.add(new ArticleEntry(article.title, article.summary, article.entryId, requestId,
                        article.infraFeedback, article.originalUrl,
                        thumbnails != null && thumbnails.length > 0 ? thumbnails[0] : null));
            }
        } catch (JSONException e) {
            // a malformed answer gives no articles
        }
    }
}
