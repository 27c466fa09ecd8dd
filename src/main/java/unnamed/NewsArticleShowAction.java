/*
 * Notification action that opens a news article. It is built from a Bundle, turned back into one
 * with the same keys, and written to or read from a binary stream. readFromStream reads fields in
 * exactly the order write emits them after the superclass data and produces a Bundle for the
 * constructor, so the two must change together. performAction posts an event to open the article's
 * final URL and can also schedule a news bar refresh.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URL;

public class NewsArticleShowAction extends NewsNotificationAction {
  public final String articleId;
  public final String title;
  public final URL thumbnailUrl;
  /**
   * Holds the destination read from the bundle, except that "sd" and "top_news" are both stored as
   * an empty string.
   */
  public final String backDest;
  /**
   * Always within 0 to 100; see the constructor for the fallback.
   */
  public final int hintScrollPos;
  public final String footer;
  public final String source;
  public final String hintText;
  public final Context context;
  public final URL finalUrl;
  public final String newsId;
  public final long timestamp;
  public final String clipId;
  /**
   * When true, performAction also schedules a news bar refresh.
   */
  public boolean newsBar;
  // Set once the news bar has shown this article.
  public boolean shown;

  /**
   * Throws IllegalArgumentException when the article id is empty or missing, or when parseUrl
   * yields no final URL. Other strings default to an empty string, and the thumbnail URL may stay
   * null.
   */
  public NewsArticleShowAction(Context context, Bundle bundle) {
    super(bundle);
    this.context = context;
    this.clipId = bundle.getString("show_clip_id", "");
    String id = bundle.getString("show_article_article_id");
    if (!TextUtils.isEmpty(id)) {
      this.articleId = id;
      URL url = parseUrl(bundle, "show_article_final_url");
      if (url != null) {
        this.finalUrl = url;
        this.newsId = bundle.getString("show_article_news_id", "");
        this.title = bundle.getString("show_article_title", "");
        this.thumbnailUrl = parseUrl(bundle, "show_article_thumbnail_url");
        this.hintText = bundle.getString("show_article_hint_text", "");
        final int pos = bundle.getInt("show_article_hint_scroll_pos", -1);
        int scrollPos;
        // Out-of-range values, including the missing-key default of -1, become 80. For example 150
        // becomes 80, while 0 stays 0.
        if (pos >= 0 && pos <= 100) {
          scrollPos = pos;
        } else {
          scrollPos = 80;
        }
        this.hintScrollPos = scrollPos;
        String dest = bundle.getString("show_article_back_dest", "");
        if ("sd".equals(dest)) {
          this.backDest = "";
        } else {
          if ("top_news".equals(dest)) {
            this.backDest = "";
          } else {
            this.backDest = dest;
          }

        }
        this.newsBar = bundle.getBoolean("show_article_news_bar");
        this.source = bundle.getString("show_article_source", "");
        this.timestamp = bundle.getLong("show_article_timestamp");
        this.footer = bundle.getString("show_article_footer", "");
      } else {
        throw new IllegalArgumentException("Final url is invalid or missing");
      }
    } else {
      throw new IllegalArgumentException("Article id empty or missing");
    }
  }

  /**
   * The final URL is only stored as text here; the constructor rejects it later if parseUrl cannot
   * read it.
   */
  public static Bundle readFromStream(DataInputStream data) throws IOException {
    Bundle b = NewsNotificationAction.readFromStream(data);
    StreamUtil.skip(data, 5);
    String v = data.readUTF();
    b.putString("show_article_news_id", v);
    v = data.readUTF();
    b.putString("show_article_article_id", v);
    v = data.readUTF();
    b.putString("show_article_final_url", v);
    v = data.readUTF();
    b.putString("show_article_hint_text", v);
    int i = data.readInt();
    b.putInt("show_article_hint_scroll_pos", i);
    v = data.readUTF();
    b.putString("show_article_back_dest", v);
    boolean newsBar = data.readBoolean();
    b.putBoolean("show_article_news_bar", newsBar);
    v = data.readUTF();
    b.putString("show_clip_id", v);
    v = data.readUTF();
    b.putString("show_article_source", v);
    long ts = data.readLong();
    b.putLong("show_article_timestamp", ts);
    v = data.readUTF();
    b.putString("show_article_title", v);
    v = data.readUTF();
    b.putString("show_article_thumbnail_url", v);
    v = data.readUTF();
    b.putString("show_article_footer", v);
    return b;
  }

  @Override
  public Intent createIntent(Context ctx) {
    return buildIntent(ctx, "com.opera.android.action.SHOW_NEWS_ARTICLE");
  }

  @Override
  public Bundle toBundle() {
    // Uses the same keys the constructor reads, so a round trip through toBundle rebuilds an equal
    // set of fields.
    Bundle b = super.toBundle();
    b.putString("show_article_news_id", this.newsId);
    b.putString("show_article_article_id", this.articleId);
    b.putString("show_article_final_url", this.finalUrl.toString());
    b.putString("show_article_hint_text", this.hintText);
    b.putInt("show_article_hint_scroll_pos", this.hintScrollPos);
    b.putString("show_article_back_dest", this.backDest);
    b.putBoolean("show_article_news_bar", this.newsBar);
    b.putString("show_clip_id", this.clipId);
    b.putString("show_article_source", this.source);
    b.putLong("show_article_timestamp", this.timestamp);
    b.putString("show_article_title", this.title);
    URL thumbnail = this.thumbnailUrl;
    // A null thumbnail leaves the key absent rather than storing a null string.
    if (thumbnail != null) {
      b.putString("show_article_thumbnail_url", thumbnail.toString());
    }

    b.putString("show_article_footer", this.footer);
    return b;
  }

  @Override
  public boolean performAction() {
    // Always reports the action as handled.
    EventDispatcher.post(new OpenUrlEvent(ArticleSource.ArticleNotification, this.finalUrl.toString(), false, this.articleId));
    if (this.newsBar) {
      NewsBarManager.getInstance().scheduleRefresh(this.context);
    }
    return true;
  }

  @Override
  public ActionType getType() {
    return ActionType.SHOW_NEWS_ARTICLE;
  }

  @Override
  public void write(DataOutputStream data) throws IOException {
    super.write(data);
    // Emitted between the superclass data and the article fields; readFromStream passes over this
    // spot with StreamUtil.skip before reading newsId.
    data.writeInt(5);
    data.writeUTF(this.newsId);
    data.writeUTF(this.articleId);
    data.writeUTF(this.finalUrl.toString());
    data.writeUTF(this.hintText);
    data.writeInt(this.hintScrollPos);
    data.writeUTF(this.backDest);
    data.writeBoolean(this.newsBar);
    data.writeUTF(this.clipId);
    data.writeUTF(this.source);
    data.writeLong(this.timestamp);
    data.writeUTF(this.title);
    URL thumbnail = this.thumbnailUrl;
    String thumbnailText;
    // writeUTF cannot take null, so a missing thumbnail is written as an empty string.
    if (thumbnail != null) {
      thumbnailText = thumbnail.toString();
    } else {
      thumbnailText = "";
    }

    data.writeUTF(thumbnailText);
    data.writeUTF(this.footer);
  }
}
