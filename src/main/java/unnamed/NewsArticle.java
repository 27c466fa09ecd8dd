/*
 * Parses one feed article from a JSON object into a value object, and parses a named array of such
 * objects into an array of articles. Strings read through optNonEmptyString come back null instead
 * of empty, so callers only need a null check for them. Keys read with plain optString, such as
 * "news_id", "type" and "infra_feedback", stay empty strings when absent. Nested objects that fail
 * to parse leave their field null instead of failing the whole article.
 */
package unnamed;

import com.opera.app.data.PublisherInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsArticle {
	public final String entryId;
	public final String newsId;
	public final String moreId;
	public final String hotTopicId;
	public final String category;
	public final String openType;
	public final String originalUrl;
	public final String recommendType;
	public final SocialInfo socialInfo;
	public final String source;
	public final String sourceName;
	/**
	 * Read from "comment_num". optInt makes it 0 when the key is missing or not numeric, and
	 * reports below follows the same rule for "reports".
	 */
	public final int commentCount;
	public final int reports;
	public final String summary;
	/**
	 * Thumbnail URLs with empty entries removed. It is null, not an empty array, when "thumbnail"
	 * is absent or is not an array.
	 */
	public final String[] thumbnails;
	/**
	 * Read from "timestamp" and 0 when absent. publishTimestamp follows the same rule for
	 * "publish_timestamp".
	 */
	public final long timestamp;
	public final String title;
	public final String type;
	public final String infraFeedback;
	public final String shareUrl;
	public final PublisherInfo publisherInfo;
	public final long publishTimestamp;
	public final String logo;
	public final String bgImage;
	public final String transcodedUrl;

	/**
	 * Assigns each kept value exactly as given, with no check. thumbnails therefore refers to the
	 * same array the caller passed.
	 */
	public NewsArticle(String entryId, String newsId, String moreId,
					   String hotTopicId, ArticleCategory categoryMeta, String category, String openType,
					   String originalUrl, String recommendType, SocialInfo socialInfo, String source,
					   String sourceName, int commentCount, int report, String summary, String[] thumbnails,
					   long timestamp, String title, String type, String infraFeedback,
					   String shareUrl, String reasonLabel, String reasonId, PublisherInfo publisherInfo,
					   long publishTimestamp, String logo, String bgImage,
					   List notInterested, List report1,
					   String transcodedUrl) {
		this.entryId = entryId;
		this.newsId = newsId;
		this.moreId = moreId;
		this.hotTopicId = hotTopicId;
		this.category = category;
		this.openType = openType;
		this.originalUrl = originalUrl;
		this.recommendType = recommendType;
		this.socialInfo = socialInfo;
		this.source = source;
		this.sourceName = sourceName;
		this.commentCount = commentCount;
		this.reports = report;
		this.summary = summary;
		this.thumbnails = thumbnails;
		this.timestamp = timestamp;
		this.title = title;
		this.type = type;
		this.infraFeedback = infraFeedback;
		this.shareUrl = shareUrl;
		this.publisherInfo = publisherInfo;
		this.publishTimestamp = publishTimestamp;
		this.logo = logo;
		this.bgImage = bgImage;
		this.transcodedUrl = transcodedUrl;
	}

	/**
	 * Turns an empty string into null. Android's JSONObject.optString returns "" for a missing
	 * key, so a missing key and {"title": ""} both give null, while {"title": "x"} gives "x".
	 */
	public static String optNonEmptyString(String key, JSONObject src) {
		String result = src.optString(key);
		if (result != null && result.isEmpty()) {
			result = null;
		}

		return result;
	}

	/**
	 * Reads each field on its own with opt calls, so a missing key never fails the article; only
	 * the nested "articles" array can throw.
	 */
	public static NewsArticle parseArticle(JSONObject json) throws JSONException {
		String entryId = json.optString("news_entry_id");
		String moreId = optNonEmptyString("more_id", json);
		String newsId = json.optString("news_id");

		// parseArticles uses getJSONArray, so an "articles" value that is not an array throws a
		// JSONException out of this method. When this runs inside parseArticles, that whole outer
		// entry is skipped.
		if (json.has("articles")) {
			parseArticles("articles", json);
		}

		json.optBoolean("enable_more_button");

		String hotTopicId = optNonEmptyString("hot_topic_id", json);
		ArticleCategory categoryMeta = null;
		JSONObject metaObject = json.optJSONObject("category_meta");
		if (metaObject != null) {
			// Each of the three category fields goes through AdStringUtils.normalize, and the last
			// constructor argument is fixed at 0.
			String name = AdStringUtils.normalize(metaObject.optString("name"));
			String id = AdStringUtils.normalize(metaObject.optString("id"));
			String icon = AdStringUtils.normalize(metaObject.optString("icon"));

			categoryMeta = new ArticleCategory(name, id, icon, 0);
		}
		String category = optNonEmptyString("category", json);
		String openType = optNonEmptyString("open_type", json);
		String originalUrl = optNonEmptyString("original_url", json);
		optNonEmptyString("recommend_name", json);

		String recommendType = optNonEmptyString("recommend_type", json);

		SocialInfo socialInfo = null;
		// A JSONException from SocialInfo.fromJson is caught and socialInfo stays null, so a
		// broken nested object does not drop the article.
		try {
			JSONObject object = json.optJSONObject("social_info");
			if (object != null) {
				socialInfo = SocialInfo.fromJson(object);
			}
		} catch (JSONException ignore) {
		}

		String source = optNonEmptyString("source", json);
		String sourceName = optNonEmptyString("source_name", json);

		int commentCount = json.optInt("comment_num");
		int reports = json.optInt("reports");

		String summary = optNonEmptyString("summary", json);

		String[] thumbnails;
		JSONArray thumbs = json.optJSONArray("thumbnail");
		if (thumbs == null) {
			thumbnails = null;
		} else {
			ArrayList<String> collection = new ArrayList<>(thumbs.length());
			// Skips entries that optString returns as empty. For example, ["a.jpg", "", "b.jpg"]
			// gives a two-element array.
			for (int i = 0; i < thumbs.length(); i++) {
				String path = thumbs.optString(i);
				if (path != null && !path.isEmpty()) {
					collection.add(path);
				}
			}

			thumbnails = collection.toArray(new String[collection.size()]);
		}

		long timestamp = json.optLong("timestamp");
		String title = optNonEmptyString("title", json);
		String type = json.optString("type");

		String infraFeedback = json.optString("infra_feedback");

		optNonEmptyString("top_image", json);

		String shareUrl = optNonEmptyString("share_url", json);

		String reasonLabel = optNonEmptyString("reason_label", json);
		String reasonId = optNonEmptyString("reason_id", json);

		JSONArray imageArray = json.optJSONArray("images");
		if (imageArray != null) {
			ArticleImage[] images = new ArticleImage[imageArray.length()];
			// A slot whose entry is not a JSON object stays null, so the array keeps the JSON
			// array's length.
			for (int i = 0; i < images.length; i++) {
				JSONObject object = imageArray.optJSONObject(i);
				images[i] = object != null
						? ArticleImage.fromJson(object)
						: null;
			}
		}

		PublisherInfo publisherInfo = null;
		// Handled like social_info: a parse error leaves publisherInfo null.
		try {
			JSONObject object = json.optJSONObject("publisher_info");
			if (object != null) {
				publisherInfo = PublisherInfo.fromJson(object);
			}
		} catch (JSONException ignore) {
		}

		try {
			JSONObject object = json.optJSONObject("friend_info");
			if (object != null) {
				PublisherInfo.fromJson(object);
			}
		} catch (JSONException ignore) {
		}

		optNonEmptyString("artifact_id", json);

		optNonEmptyString("subtype", json);

		long publishTimestamp = json.optLong("publish_timestamp");
		String logo = optNonEmptyString("logo", json);
		String bgImage = optNonEmptyString("bg_image", json);

		List notInterestedArticleOptions;
		List reportArticleOptions;
		// Both option lists are null when "feedback_reason_v2" is missing. Otherwise each list is
		// null only when its own array is missing.
		JSONObject object = json.optJSONObject("feedback_reason_v2");
		if (object != null) {
			JSONArray array = object.optJSONArray("not_interested");
			notInterestedArticleOptions = array != null
					? FeedbackParser.parseOptions(array) : null;

			JSONArray array1 = object.optJSONArray("report");
			reportArticleOptions = array1 != null
					? FeedbackParser.parseOptions(array1) : null;
		} else {
			notInterestedArticleOptions = null;
			reportArticleOptions = null;
		}

		String transcodedUrl = optNonEmptyString("transcoded_url", json);

		return new NewsArticle(entryId, newsId,
				moreId, hotTopicId, categoryMeta, category, openType, originalUrl,
				recommendType, socialInfo, source, sourceName, commentCount, reports, summary,
				thumbnails, timestamp, title, type, infraFeedback, shareUrl, reasonLabel, reasonId, publisherInfo,
				publishTimestamp, logo, bgImage, notInterestedArticleOptions,
				reportArticleOptions, transcodedUrl);
	}

	/**
	 * getJSONArray throws when the key is missing or is not an array, and that exception reaches
	 * the caller. Entries that are not objects, or whose parse throws, are dropped while order is
	 * kept. For example, [{...}, 5, {...}] yields two articles.
	 */
	public static NewsArticle[] parseArticles(String key, JSONObject json) throws JSONException {
		JSONArray array = json.getJSONArray(key);
		ArrayList<NewsArticle> newsArticles = new ArrayList<>(array.length());
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject articleObject = array.optJSONObject(i);
				if (articleObject != null) {
					newsArticles.add(parseArticle(articleObject));
				}
			} catch (JSONException ignore) {
			}
		}
		return newsArticles.toArray(new NewsArticle[newsArticles.size()]);
	}
}
