/*
 * Converts a push message Bundle into a notification Bundle. It parses the JSON string under
 * "extra" into flat string pairs, copies the recognised ones under new key names, and decodes a
 * flags integer into separate booleans. When the message uri starts with the dashboard prefix, it
 * also adds routing and article fields taken from that uri's path and query. Two helpers parse
 * integer strings with a fallback and test single flag bits. The show-state decision reads a
 * stored presence time from shared preferences and may write one.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushBundleParser {
    /**
     * Equals 43,200,000 ms. It serves both as the minimum device uptime and as the minimum age of
     * the stored presence time in the show-state check.
     */
    public static final long twelveHours = TimeUnit.HOURS.toMillis(12);

    /**
     * Returns defaultValue when the key is absent, holds null or a non-String value, or holds text
     * that is not an integer. For example, "12" gives 12, while "12a" or "" gives the default.
     */
    public static int getIntOrDefault(Bundle extra, String name, int defaultValue) {
        String rawValue = extra.getString(name);

        if (rawValue == null)
        {
            return defaultValue;
        }

        try {
            return Integer.parseInt(rawValue);
        }
        catch (NumberFormatException e) {

        }

        return defaultValue;
    }

    /**
     * True when any bit of flag is set in flags. With the single-bit masks used below, flags 10
     * (binary 1010) gives true for 2 and 8 and false for 1 and 4.
     */
    public static boolean hasFlag(int flags, int flag)
    {
        return (flags & flag) != 0;
    }

    /**
     * Returns an empty Bundle when "extra" is missing or not valid JSON. Otherwise each field is
     * copied only when present, and a later write to the same key overwrites an earlier one.
     */
    public static Bundle toNotificationBundle(Bundle messageBundle) {
        Bundle data = new Bundle();
        String extra = messageBundle.getString("extra");
        if (extra != null)
        {
            Bundle extraBundle = null;
            try {
                extraBundle = new Bundle();
                // Every JSON value is read with getString, which coerces numbers and booleans to
                // their text, so numeric fields are parsed again through getIntOrDefault.
                JSONObject json = new JSONObject(extra);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String curKey = iterator.next();
                    extraBundle.putString(curKey, json.getString(curKey));
                }
            }
            catch (JSONException e)
            {
                // Any JSON failure discards the whole extra block, so nothing is copied, including
                // the uri-based fields further down.
                extraBundle = null;
            }
            if (extraBundle != null)
            {
                // ab_li sets an initial news_icon_url, and large_icon replaces it below when
                // present.
                String ab_li = messageBundle.getString("ab_li");
                if (ab_li != null) {
                    data.putString("news_icon_url", ab_li);
                }

                String id = extraBundle.getString("id");
                if (id != null) {
                    // Only the String.hashCode of the id is kept, so different ids can map to the
                    // same int and the result can be negative.
                    data.putInt("id", id.hashCode());
                }
                String pushTitle = extraBundle.getString("push_title");
                if (pushTitle != null) {
                    data.putString("news_header_title", pushTitle);
                }

                String title = extraBundle.getString("title");
                if (title != null) {
                    data.putString("title", title);
                    data.putString("show_article_title", title);
                    data.putString("social_title", title);
                }
                String text = extraBundle.getString("text");
                if (text != null) {
                    data.putString("text", text);
                    data.putString("social_text", text);
                }
                String footer = extraBundle.getString("footer");
                if (footer != null) {
                    data.putString("show_article_footer", footer);
                }
                String largeIcon = extraBundle.getString("large_icon");
                if (largeIcon != null) {
                    data.putString("news_icon_url", largeIcon);
                    data.putString("show_article_thumbnail_url", largeIcon);
                }
                String hintText = extraBundle.getString("hint_text");
                if (hintText != null) {
                    data.putString("show_article_hint_text", hintText);
                }
                // -1 marks the value as absent or unparsable, so an explicit -1 in the message is
                // also dropped.
                int hintScrollPos = getIntOrDefault(extraBundle, "hint_scroll_pos", -1);
                if (hintScrollPos != -1) {
                    data.putInt("show_article_hint_scroll_pos", hintScrollPos);
                }
                String backDest = extraBundle.getString("back_dest");
                if (backDest != null) {
                    data.putString("show_article_back_dest", backDest);
                }

                // Missing or unparsable flags count as 0, which makes every flag-driven boolean
                // false. Bits: 1 sound, 2 vibration, 4 lights, 8 heads-up, 16 show in any state,
                // 32 refresh shown, 64 popup, 128 launcher badge, 256 expandable. For example,
                // "73" (64+8+1) turns on sound, heads-up and popup.
                int flags = getIntOrDefault(extraBundle, "flags", 0);
                data.putBoolean("enable_sound", hasFlag(flags, 1));
                data.putBoolean("enable_vibration", hasFlag(flags, 2));
                data.putBoolean("enable_lights", hasFlag(flags, 4));
                data.putBoolean("force_heads_up", hasFlag(flags, 8));
                boolean showAny = hasFlag(flags, 16);
                // Without bit 16, the notification can still be shown in any state when three
                // things hold: the device has been up over twelve hours, the gate is enabled, and
                // the stored presence time is more than twelve hours old.
                if (!showAny && SystemClock.uptimeMillis() > twelveHours && FeatureGate.isEnabled()) {
                    LazyCache h = PushNotificationHelper.prefs;
                    long userPresentTime = ((SharedPreferences) h.get()).getLong("NOTIFICATION_PUSH_USER_PRESENT_TIME", -1);
                    // A negative value means no presence time has been stored yet.
                    if (userPresentTime < 0) {
                        // No stored presence time yet: fall back to the last mini upgrade time
                        var logger = AppServices.getInstance();
                        userPresentTime = logger.prefs.getLong("last_mini_upgrade_time", logger.legacyPrefs.getLong("last_mini_upgrade_time", 0L));
                        // A fallback below 1 means there is no upgrade time either. The current
                        // time is then used but not stored, so this call's twelve-hour test fails
                        // and the next call repeats the lookup. A real fallback is stored, so
                        // later calls read it directly.
                        if (userPresentTime < 1) {
                            userPresentTime = System.currentTimeMillis();
                        } else {
                            ((SharedPreferences) h.get()).edit().putLong("NOTIFICATION_PUSH_USER_PRESENT_TIME", userPresentTime).apply();
                        }
                    }
                    // Example: a presence time 13 hours ago gives a gap of 46,800,000 ms, which
                    // exceeds 43,200,000, so showAny becomes true.
                    showAny |= System.currentTimeMillis() - userPresentTime > twelveHours;
                }
                data.putInt("show_state", (showAny ? ShowState.ANY : ShowState.UNLOCKED).value);
                data.putBoolean("popup", hasFlag(flags, 1 << 6));
                int popupPosition = getIntOrDefault(extraBundle, "popup_position", -1);
                if (popupPosition != -1) {
                    data.putInt("popup_position", popupPosition);
                }
                String popupAutoCancel = extraBundle.getString("popup_auto_cancel");
                // Only a case-insensitive "true" sets autoCancel. Any other text leaves it false,
                // and the key is then not written at all.
                boolean autoCancel = false;
                if (popupAutoCancel != null) {
                    try {
                        autoCancel = Boolean.parseBoolean(popupAutoCancel);
                    } catch (NumberFormatException e) {
                        //skip
                    }
                }
                if (autoCancel) {
                    data.putBoolean("popup_close_on_touch_outside", true);
                }

                // Unlike the popup key, refreshable is always written: it is false unless the text
                // is "true", ignoring case.
                boolean refreshable = false;
                String refreshRaw = extraBundle.getString("refreshable");
                if (refreshRaw != null) {
                    try {
                        refreshable = Boolean.parseBoolean(refreshRaw);
                    } catch (NumberFormatException e) {
                        //skip
                    }
                }
                data.putBoolean("refreshable", refreshable);
                data.putBoolean("expandable", hasFlag(flags, 1 << 8));
                data.putBoolean("launcher_badge", hasFlag(flags, 1 << 7));
                data.putInt("news_refresh_state", (hasFlag(flags, 1 << 5) ? RefreshState.SHOW : RefreshState.HIDE).value);
                // timeout is copied only on API 26 and above, and only when it is positive.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int timeout = getIntOrDefault(extraBundle, "timeout", -1);
                    if (timeout > 0) {
                        data.putInt("timeout", timeout);
                    }
                }
                // Group fields require API 24 or above, and group_name is copied only when a
                // group_id is present.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String groupId = extraBundle.getString("group_id");
                    if (groupId != null) {
                        data.putString("group_id", groupId);
                        String groupName = extraBundle.getString("group_name");
                        if (groupName != null) {
                            data.putString("group_name", groupName);
                        }
                    }
                }
                String socialAvatar = extraBundle.getString("avatar");
                if (socialAvatar != null) {
                    data.putString("social_avatar", socialAvatar);
                }
                // The uri comes from the message bundle, not from extra, but it is only examined
                // when extra parsed successfully.
                String path = messageBundle.getString("uri");
                if (!TextUtils.isEmpty(path)) {
                    // Only uris with the dashboard prefix add fields, and all other uris are
                    // ignored. Fields are collected in parsedData and merged into data at the end.
                    if (path.startsWith("opera://dashboard")) {
                        Bundle parsedData = new Bundle();
                        Uri dashboardUri = Uri.parse(path);
                        // queryKey is the whole uri string including its query, so main_feed
                        // matches only with no query or suffix. A main_feed uri with "?type=x"
                        // falls through to the style lookup below.
                        String queryKey = dashboardUri.toString();
                        TypedAction action = null;
                        // type is read once. It sets newsfeed_type and also drives the style
                        // lookup when no known path matches.
                        String typeQuery = dashboardUri.getQueryParameter("type");
                        if (!TextUtils.isEmpty(typeQuery)) {
                            parsedData.putString("newsfeed_type", typeQuery);
                        }
                        if (queryKey.equals("opera://dashboard/main_feed")) {
                            action = new TypedAction(NotificationType.NEWS_ARTICLE, ActionType.SHOW_NEWS_CATEGORY);
                            parsedData.putBoolean("news_use_default_layout", true);
                        } else if (queryKey.startsWith("opera://dashboard/web")) {
                            // Under the web path, type=big_picture selects the big-picture
                            // notification type; any other type selects the article type.
                            action = new TypedAction(
                                TextUtils.equals(dashboardUri.getQueryParameter("type"), "big_picture")
                                    ? NotificationType.NEWS_BIG_PIC
                                    : NotificationType.NEWS_ARTICLE,
                                ActionType.SHOW_NEWS_WEB_PAGE
                            );
                        } else if (dashboardUri.toString().startsWith("opera://dashboard/message")) {
                            action = new TypedAction(NotificationType.SOCIAL_MESSAGE, ActionType.SHOW_SOCIAL_MESSAGE);
                            // Path segments exclude the host. A uri ending in /message/chat/42 has
                            // the segments message, chat, 42, giving type chat and id 42. Any
                            // other segment count skips both.
                            List<String> segments = dashboardUri.getPathSegments();
                            if (segments != null && segments.size() == 3) {
                                if (!TextUtils.isEmpty(segments.get(2))) {
                                    parsedData.putString("social_message_id", segments.get(2));
                                }
                                if (!TextUtils.isEmpty(segments.get(1))) {
                                    parsedData.putString("social_message_type", segments.get(1));
                                }
                            }
                            String socialFilter = dashboardUri.getQueryParameter("filter");
                            if (!TextUtils.isEmpty(socialFilter)) {
                                parsedData.putString("social_filter", socialFilter);
                            }
                            String redirect = dashboardUri.getQueryParameter("redirect");
                            if (!TextUtils.isEmpty(redirect)) {
                                parsedData.putString("redirect", redirect);
                            }
                            String targetUrl = dashboardUri.getQueryParameter("target_url");
                            if (!TextUtils.isEmpty(targetUrl)) {
                                parsedData.putString("social_target_url", targetUrl);
                            }
                        } else if (!TextUtils.isEmpty(typeQuery)) {
                            // When no known path matched, the type is mapped to a predefined
                            // action. An unknown type leaves action null, and then neither the
                            // action type nor the notification type is written.
                            action = (TypedAction) ArticleStyles.STYLE_MAP.get(typeQuery);
                        }
                        if (action != null) {
                            // SHOW_NEWS_ARTICLE is stored as SHOW_NEWSFEED_ARTICLE; every other
                            // action type is stored unchanged.
                            if (action.actionType == ActionType.SHOW_NEWS_ARTICLE) {
                                parsedData.putInt("notification_action_type", ActionType.SHOW_NEWSFEED_ARTICLE.value);
                            } else {
                                parsedData.putInt("notification_action_type", action.actionType.value);
                            }
                            parsedData.putInt("notification_type", action.notificationType.value);
                        }
                        // The query fields from here on are read for every dashboard uri,
                        // whichever branch matched. A parameter that is present but empty is still
                        // copied, except for timestamp.
                        String newsId = dashboardUri.getQueryParameter("news_id");
                        if (newsId != null) {
                            parsedData.putString("show_article_news_id", newsId);
                        }
                        String newsEntryId = dashboardUri.getQueryParameter("news_entry_id");
                        if (newsEntryId != null) {
                            // One news_entry_id fills three keys: the tracking id, the news
                            // article id and the show-article id.
                            parsedData.putString("tracking_id", newsEntryId);
                            parsedData.putString("news_article_id", newsEntryId);
                            parsedData.putString("show_article_article_id", newsEntryId);
                        }
                        String requestId = dashboardUri.getQueryParameter("request_id");
                        if (requestId != null) {
                            parsedData.putString("show_news_request_id", requestId);
                            parsedData.putString("news_request_id", requestId);
                        }
                        String category = dashboardUri.getQueryParameter("category");
                        if (category != null) {
                            parsedData.putString("newsfeed_category", category);
                        }
                        String hotTopicId = dashboardUri.getQueryParameter("hot_topic_id");
                        if (hotTopicId != null) {
                            parsedData.putString("newsfeed_hot_topic", hotTopicId);
                        }
                        String recommendType = dashboardUri.getQueryParameter("recommend_type");
                        if (recommendType != null) {
                            parsedData.putString("newsfeed_recommend_type", recommendType);
                        }
                        String feedback = dashboardUri.getQueryParameter("infra_feedback");
                        if (feedback != null) {
                            parsedData.putString("newsfeed_infra_feedback", feedback);
                        }
                        String finalUrl = dashboardUri.getQueryParameter("original_url");
                        if (finalUrl != null) {
                            parsedData.putString("show_article_final_url", finalUrl);
                            parsedData.putString("news_web_page_url", finalUrl);
                        }
                        String domain = dashboardUri.getQueryParameter("source");
                        if (domain != null) {
                            parsedData.putString("news_domain", domain);
                            parsedData.putString("show_article_source", domain);
                        }
                        String timestamp = dashboardUri.getQueryParameter("timestamp");
                        if (!TextUtils.isEmpty(timestamp)) {
                            // An unparsable timestamp is skipped, and the remaining fields are
                            // still read.
                            try {
                                parsedData.putLong("show_article_timestamp", Long.valueOf(timestamp));
                            } catch (NumberFormatException e) {
                                //skip
                            }
                        }
                        String ruleId = dashboardUri.getQueryParameter("rule_id");
                        if (ruleId != null) {
                            parsedData.putString("rule_id", ruleId);
                        }
                        // putAll would overwrite keys already in data, but none of the parsed key
                        // names match the ones set above, so nothing copied from extra is
                        // replaced.
                        data.putAll(parsedData);
                    }
                }
            }
        }
        return data;
    }
}
