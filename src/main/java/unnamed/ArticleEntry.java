/*
 * Holds one feed article's text, tracking ids, target URL and icon URL. The constructor nests the
 * title, summary and ids into Article and Tracking, and getActionData flattens them back into the
 * bundle a click action reads.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * One news feed article, as the news feed client (DefaultArticleSource) hands it to the news bar,
 * an article notification's refresh and the push popup.
 */
public final class ArticleEntry {
    public final Article article;
    public final String url;
    public final String iconUrl;

    public ArticleEntry(String title, String summary, String articleId, String requestId,
            String infraFeedback, String url, String iconUrl) {
        this.article = new Article(title, summary, new Tracking(articleId, requestId, infraFeedback));
        this.url = url;
        this.iconUrl = iconUrl;
    }

    /**
     * A null or empty iconUrl gives null, not an empty Uri.
     */
    public Uri getIconUri() {
        return TextUtils.isEmpty(iconUrl) ? null : Uri.parse(iconUrl);
    }

    /** The extras of the click action (NewsArticleShowAction) that opens this article. */
    public Bundle getActionData() {
        Bundle bundle = new Bundle();
        // The ids are typed Object, so they are cast back to String; the constructor above always
        // stores Strings there.
        bundle.putString("show_article_article_id", (String) article.tracking.articleId);
        bundle.putString("show_article_final_url", url);
        bundle.putString("show_article_title", article.title);
        bundle.putString("show_news_request_id", (String) article.tracking.requestId);
        // With no icon the thumbnail key is left out, so a reader finds it absent rather than
        // empty.
        if (!TextUtils.isEmpty(iconUrl)) {
            bundle.putString("show_article_thumbnail_url", iconUrl);
        }
        return bundle;
    }

    public static final class Article {
        public final String title;
        public final String summary;
        public final Tracking tracking;

        public Article(String title, String summary, Tracking tracking) {
            this.title = title;
            this.summary = summary;
            this.tracking = tracking;
        }
    }

    /**
     * infraFeedback is kept here but never goes into the action bundle.
     */
    public static final class Tracking {
        public final Object articleId;
        public final Object requestId;
        public final Object infraFeedback;

        public Tracking(Object articleId, Object requestId, Object infraFeedback) {
            this.articleId = articleId;
            this.requestId = requestId;
            this.infraFeedback = infraFeedback;
        }
    }
}
