/*
 * Parses a server ad-configuration response into one typed config per ad placement, plus a
 * request-timeout config, option flags, a country code and the set of ad ids those configs carry.
 * update takes the raw JSON text, checks the "ret" status and hands the object to parseAdConfigs,
 * which Base64-decodes each "data" entry and dispatches it by its "name" tag. Results are built in
 * locals and copied into the public fields only after every entry has parsed, so a response that
 * fails part way leaves the previous state in place. An empty string instead clears every config
 * and id, and fetchedAtMillis records when the fields last changed.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.opera.app.analytics.AggroAdConfigName;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigResponse {
	/**
	 * Six hours in milliseconds: 6 × 3,600,000 = 21,600,000.
	 */
	public static final long CACHE_MAX_AGE_MS = TimeUnit.HOURS.toMillis(6);

	/**
	 * Rebuilt from scratch at the end of each successful parse and emptied by an empty response;
	 * the HashSet drops ids shared by several placements.
	 */
	public final HashSet adIds = new HashSet<>();
	public FeedConfig feedFrnConfig;
	public FeedConfig feedOthersConfig;
	public FeedConfig articleRelatedConfig;
	public FeedConfig videoDetailConfig;
	public FeedConfig commentAdConfig;

	public AdConfig errorPageConfig;
	public AdConfig fallbackPoolConfig;
	public AdConfig searchSuggestionConfig;

	public ArticlePageAdConfig articlePageConfig;
	public ArticlePageAdConfig articlePageTopConfig;
	public BelowTitleAdConfig articlePageBelowTitleConfig;

	public InterstitialAdConfig interstitialConfig;
	public SplashAdConfig splashConfig;
	public ScreenOnAdConfig screenOnBannerConfig;
	public ScreenOnAdConfig screenOnSubBannerConfig;
	public ReturnPagePushAdConfig returnPagePushConfig;

	public RequestTimeoutConfig requestTimeoutConfig;

	/**
	 * Holds SystemClock.elapsedRealtime() from the last parse or clear, so it can only be compared
	 * with that clock, not with wall time.
	 */
	public long fetchedAtMillis;
	/**
	 * Taken from "ip_country"; null when the response lacks that key.
	 */
	public String countryCode;

	public OptFlagsConfig optFlags;

	public AdConfigResponse(String response) {
		if (response != null) {
			update(response);
			// Overrides the timestamp that a successful update just set, so an object built from a
			// string always starts with 0 rather than its parse time.
			fetchedAtMillis = 0;
		}
	}

	/**
	 * Returns true when the fields were replaced or cleared, and false when the status is not "ok"
	 * or the JSON or Base64 is malformed; on false the config fields keep their previous values.
	 */
	public final boolean update(String response) {
		// Only the exact empty string takes this path; it is treated as a valid answer with no
		// ads, so every config is cleared and the clear is timestamped.
		if (TextUtils.equals(response, "")) {
			feedFrnConfig = null;
			feedOthersConfig = null;
			articleRelatedConfig = null;
			videoDetailConfig = null;
			articlePageConfig = null;
			articlePageTopConfig = null;
			articlePageBelowTitleConfig = null;
			fallbackPoolConfig = null;
			screenOnBannerConfig = null;
			screenOnSubBannerConfig = null;
			splashConfig = null;
			requestTimeoutConfig = null;
			interstitialConfig = null;
			errorPageConfig = null;
			searchSuggestionConfig = null;
			optFlags = null;
			commentAdConfig = null;
			returnPagePushConfig = null;

			fetchedAtMillis = SystemClock.elapsedRealtime();
			adIds.clear();
			return true;
		}

		try {
			JSONObject responseJason = new JSONObject(response);
			// get throws JSONException when "ret" is missing, which the catch below turns into
			// false; any other value, including a non-string, also returns false.
			if (!"ok".equals(responseJason.get("ret"))) {
				return false;
			}
			parseAdConfigs(responseJason);
			return true;
		} catch (JSONException | IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * Callers other than update must handle the JSONException themselves; fields change only after
	 * the loop over entries completes.
	 */
	public final void parseAdConfigs(JSONObject responseJason) throws JSONException {
		// Set with default values.
		FeedConfig frn = null;
		FeedConfig feedOthers = null;
		FeedConfig articleRelated = null;
		FeedConfig videoDetail = null;
		ArticlePageAdConfig articlePage = null;
		ArticlePageAdConfig articlePageTopBanner = null;
		BelowTitleAdConfig articlePageBelowTitleBanner = null;
		AdConfig fallbackPool = null;
		ScreenOnAdConfig screenOnBanner = null;
		ScreenOnAdConfig screenOnSubBanner = null;
		RequestTimeoutConfig requestTimeout = null;
		SplashAdConfig splash = null;
		InterstitialAdConfig interstitial = null;
		AdConfig errorPage = null;
		AdConfig searchSuggestion = null;
		OptFlagsConfig flags = null;
		FeedConfig commentAdConfig = null;
		ReturnPagePushAdConfig returnPagePush = null;

		JSONArray adsJson = responseJason.optJSONArray("dat");
		// The response may have no ads array; all configs then stay unset.
		if (adsJson != null) {
			for (int i = 0; i < adsJson.length(); i++) {
				JSONObject object = adsJson.getJSONObject(i);

				// Both keys are required, and a missing one throws and aborts the whole parse, not
				// just this entry.
				String tag = object.getString("name");
				String data = object.getString("data");

				byte[] decoded = Base64.decode(data, Base64.DEFAULT);
				// The decoded bytes are read with the platform default charset.
				String decodedString = new String(decoded);
				JSONObject configJason = new JSONObject(decodedString);

				// Each tag overwrites its local, so when names repeat the last entry wins;
				// unrecognised names fall to default and are ignored.
				switch (tag) {
					case "Article-Related":
						articleRelated = FeedConfig.parse(configJason, AggroAdConfigName.ARTICLE_RELATED);
						break;
					case "Feed-FRN":
						frn = FeedConfig.parse(configJason, AggroAdConfigName.FEED_FRN);
						break;
					case "Feed-others":
						feedOthers = FeedConfig.parse(configJason, AggroAdConfigName.FEED_OTHERS);
						break;
					case "Video-Detail":
						videoDetail = FeedConfig.parse(configJason, AggroAdConfigName.VIDEO_DETAIL);
						break;
					case "Article-Page":
						{
							AggroAdConfigName articlePageName = AggroAdConfigName.ARTICLE_PAGE;
							articlePage = new ArticlePageAdConfig(configJason, articlePageName);
						}
						break;
					case "Article-Page-Top":
						{
							AggroAdConfigName articlePageName = AggroAdConfigName.ARTICLE_PAGE_TOP;
							articlePageTopBanner = new ArticlePageAdConfig(configJason, articlePageName);
						}
						break;
					case "Article-Page-Below-Title":
						articlePageBelowTitleBanner = new BelowTitleAdConfig(configJason);
						break;
					case "Fallback-Pool":
						AggroAdConfigName fallbackName = AggroAdConfigName.FALLBACK_POOL;
						fallbackPool =
							new AdConfig(configJason, AdSize.UNSPECIFIED, fallbackName);
						break;
					case "ScreenOn-Banner":
						screenOnBanner = new ScreenOnAdConfig(configJason);
						break;
					case "ScreenOn-Sub-Banner":
						screenOnSubBanner = new ScreenOnAdConfig(configJason);
						break;
					case "Request-Timeout":
						{
							// Example: {"pid":{"default":5}} builds the pid timeout with default
							// 5; without "default" 8 is used, and without "pid" there is no pid
							// timeout.
							JSONObject pidJson = configJason.optJSONObject("pid");
							TimeoutConfig pidTimeout = pidJson != null
								? TimeoutConfig.fromJson(pidJson, pidJson.optInt("default", 8)) : null;
							JSONObject providerJson = configJason.optJSONObject("provider");
							TimeoutConfig commonTimeout;
							Map providerTimeouts;
							if (providerJson != null) {
								int defaultTimeout = providerJson.optInt("default", 7);
								commonTimeout =
									TimeoutConfig.fromJson(providerJson.optJSONObject("common"), defaultTimeout);
								// Removing these two keys first leaves only provider names for the
								// loop below; this mutates configJason itself.
								providerJson.remove("default");
								providerJson.remove("common");
								// The remaining keys name single ad providers; unknown ones are skipped.
								Iterator<String> providerKeys = providerJson.keys();
								// Stays null unless at least one key names a known provider, so an
								// object holding only default and common yields no map.
								providerTimeouts = null;
								while (providerKeys.hasNext()) {
									String providerKey = providerKeys.next();
									AdProviderName provider;
									try {
										provider = AdProviderName.fromName(providerKey);
									} catch (IllegalArgumentException e) {
										continue;
									}
									// Throws if a known provider's value is not an object,
									// aborting the parse.
									JSONObject providerTimeoutJson = providerJson.getJSONObject(providerKey);
									if (providerTimeouts == null) {
										providerTimeouts = new HashMap<>();
									}
									providerTimeouts.put(provider.adProviderType,
										TimeoutConfig.fromJson(providerTimeoutJson, defaultTimeout));
								}
							} else {
								commonTimeout = null;
								providerTimeouts = null;
							}
							requestTimeout =
								new RequestTimeoutConfig(pidTimeout, commonTimeout, providerTimeouts, 0);
						}
						break;
					case "Splash":
						splash = new SplashAdConfig(configJason);
						break;
					case "Interstitial":
						interstitial = new InterstitialAdConfig(configJason);
						break;
					case "Error-Page":
						{
							AdSize bannerSize = AdSize.BIG;
							AggroAdConfigName errorPageName = AggroAdConfigName.ERROR_PAGE;
							errorPage = new AdConfig(configJason, bannerSize, errorPageName);
						}
						break;
					case "Search-Suggestion":
						searchSuggestion =
							new AdConfig(configJason, AggroAdConfigName.SEARCH_SUGGESTION);
						break;
					case "Return-Page-Push":
						returnPagePush = new ReturnPagePushAdConfig(configJason);
						break;
					case "Misc":
						boolean changeCtaButtonColorToPrimary =
							configJason.optBoolean("changeCtaButtonColorToPrimary", true);
						break;
					case "Opt-Flags":
						boolean ctam = configJason.optBoolean("ctam");
						int feedMinimumWaitTime = configJason.optInt("rqpm", 30);
						int feedMaximumWaitTime = configJason.optInt("rqom", 20);
						int feedForceAdAfterEmptyCount = configJason.optInt("rqsiMs", 0);
						Double admobAppVolume = null;
						// Left null when the key is absent so that unset can be told apart from 0;
						// getDouble throws if the value is not numeric.
						if (configJason.has("admobAppVolume")) {
							admobAppVolume = configJason.getDouble("admobAppVolume");
						}
						Boolean applovinMuteAudio = null;
						if (configJason.has("applovinMuteAudio")) {
							applovinMuteAudio = configJason.getBoolean("applovinMuteAudio");
						}
						long globalFAMinIntervalInSeconds =
							configJason.optLong("globalFAMinIntervalInSeconds", 0);
						flags = new OptFlagsConfig(ctam, feedMinimumWaitTime, feedMaximumWaitTime,
							feedForceAdAfterEmptyCount, admobAppVolume, globalFAMinIntervalInSeconds);
						break;
					case "G-Search":
						boolean enableSdBadge = configJason.optBoolean("enableSdBadge");
						boolean enableSearchOnSearch = configJason.optBoolean("enableSendOnSearch");
						boolean isShowFastSdBadgeEnabled = configJason.optBoolean("showFastSdBadge");
						long sendAfterTimeInMinutes =
							configJason.optLong("sendAfterTimeInMinutes", Long.MAX_VALUE);
						break;
					case "Comment-Ad":
						commentAdConfig = FeedConfig.parse(configJason, AggroAdConfigName.COMMENT_AD);
						break;
					case "adpkg":
						boolean enabled = configJason.optBoolean("enabled");
						break;
					default:
						break;
				}
			}
		}

		fetchedAtMillis = SystemClock.elapsedRealtime();
		countryCode = responseJason.optString("ip_country", null);

		// Copied in one pass, so a parse that threw earlier never leaves a mix of old and new
		// configs; placements whose tag was absent become null.
		feedFrnConfig = frn;
		feedOthersConfig = feedOthers;
		articleRelatedConfig = articleRelated;
		videoDetailConfig = videoDetail;
		articlePageConfig = articlePage;
		articlePageTopConfig = articlePageTopBanner;
		articlePageBelowTitleConfig = articlePageBelowTitleBanner;

		fallbackPoolConfig = fallbackPool;
		screenOnBannerConfig = screenOnBanner;
		screenOnSubBannerConfig = screenOnSubBanner;
		requestTimeoutConfig = requestTimeout;
		splashConfig = splash;
		interstitialConfig = interstitial;
		errorPageConfig = errorPage;
		searchSuggestionConfig = searchSuggestion;
		optFlags = flags;
		this.commentAdConfig = commentAdConfig;
		returnPagePushConfig = returnPagePush;

		// Collect all ad ids.
		adIds.clear();
		// Feed-style configs carry ids both in their ad list and in their routing routes, and
		// either may be null.
		FeedConfig[] adConfigsWithFeedConfig =
			new FeedConfig[] {frn, feedOthers, articleRelated, videoDetail, commentAdConfig};
		for (FeedConfig config : adConfigsWithFeedConfig) {
			if (config != null) {
				if (config.adConfigs != null) {
					for (AdConfig adConfig : (List<AdConfig>) config.adConfigs) {
						adIds.add(adConfig.adId);
					}
				}

				if (config.routing != null) {
					for (AdConfig adConfig : (List<AdConfig>) ((RoutingConfig) config.routing).routes) {
						adIds.add(adConfig.adId);
					}
				}
			}
		}
		// Every other placement config carries a single adId; the timeout and flag configs have
		// none and are left out.
		AdConfig[] adConfigs =
			new AdConfig[] {articlePage, articlePageTopBanner, articlePageBelowTitleBanner,
				fallbackPool, screenOnBanner, screenOnSubBanner, splash, interstitial, errorPage,
				searchSuggestion, returnPagePush};
		for (AdConfig adConfig : adConfigs) {
			if (adConfig != null) {
				adIds.add(adConfig.adId);
			}
		}
	}
}
