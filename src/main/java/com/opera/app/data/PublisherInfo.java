/*
 * Holds one content publisher, built either from a server JSON object by fromJson or from an
 * existing instance by the copy factories, with a per-instance FeedbackPublisherInfo for
 * request-specific feedback data. getPublishersIfExist parses a JSON array into an ordered set and
 * relies on equals and hashCode, which compare only publisherId, to drop duplicates. Instances
 * travel as Java-serialized bytes, either in a Bundle or length-prefixed on a data stream, so the
 * matching readFrom and writeTo pair must be used for each transport.
 */
package com.opera.app.data;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdStringUtils;
import unnamed.AndroidUtils;
import unnamed.IoUtils;

public class PublisherInfo implements Serializable {

    /**
     * Kept fixed so bytes stored by writeTo stay readable by readFrom; changing it makes earlier
     * bytes fail to deserialize, which readFrom turns into null.
     */
    private static final long serialVersionUID = -7559611637101860156L;

    /**
     * Values for followFlag; fromJson falls back to the unfollow value when follow_flag is absent,
     * and the public constructor always starts with it.
     */
    public static final int VALUE_FOLLOW_FLAG_UNFOLLOW = 0;
    public static final int VALUE_FOLLOW_FLAG_FOLLOWING = 1;

    public final String publisherId;
    public final String publisherName;
    public final String description;
    public final String logo;
    public final String leagueTableUrl;
    public final String reason;
    public final long lastUpdateTime;
    public final int subscribers;

    public final boolean subscribable;
    public final boolean enableFollowCard;
    /**
     * Not final, so it can change after construction; every copy factory carries its current value
     * over.
     */
    public int followFlag;

    public final String detailLogo;

    public final int posts;
    public final PublisherType type;

    /**
     * Created fresh for every instance, so copies never share feedback state; no copy factory
     * carries over isRelated, following or the news entry id.
     */
    public final FeedbackPublisherInfo feedbackInfo = new FeedbackPublisherInfo();

    public final String artifactId;
    /**
     * Nested publisher parsed from publisher_info; copies share this same reference rather than
     * duplicating it.
     */
    public PublisherInfo primaryPublisher;
    public boolean primary;
    public final WeMediaVType vType;
    public final String categoryId;
    public final String vTag;

    /**
     * Assigns every field directly except infraFeedback, which reaches feedbackInfo only when
     * non-null, so a null argument leaves that field unset.
     */
    private PublisherInfo(final String publisherId, final String publisherName, final String logo,
            final String detailLogo, final String description,
            final String reason, final long lastUpdateTime, final int subscribers, final int posts,
            final PublisherType type, final String leagueTableUrl, final boolean subscribable,
            final String infraFeedback, int followFlag,
            String artifactId, PublisherInfo primaryPublisher, boolean primary,
            boolean enableFollowCard, WeMediaVType vType, String categoryId, String vTag) {
        this.publisherId = publisherId;
        this.publisherName = publisherName;
        this.logo = logo;
        this.detailLogo = detailLogo;
        this.description = description;
        this.reason = reason;
        this.lastUpdateTime = lastUpdateTime;
        this.subscribers = subscribers;
        this.posts = posts;
        this.type = type;
        this.leagueTableUrl = leagueTableUrl;
        this.subscribable = subscribable;
        this.followFlag = followFlag;
        this.artifactId = artifactId;
        if (infraFeedback != null) {
            this.feedbackInfo.setInfraFeedback(infraFeedback);
        }
        this.primaryPublisher = primaryPublisher;
        this.primary = primary;
        this.enableFollowCard = enableFollowCard;
        this.vType = vType;
        this.categoryId = categoryId;
        this.vTag = vTag;
    }

    /**
     * Fills the remaining fields with defaults: unfollow flag, no artifact or category id, no
     * primary publisher, not primary, follow card disabled.
     */
    public PublisherInfo(final String publisherId, final String publisherName, final String logo,
            final String detailLogo, final String description,
            final String reason, final long lastUpdateTime, final int subscribers, final int posts,
            final PublisherType type, final String leagueTableUrl, final boolean subscribable,
            final String infraFeedback, WeMediaVType vType, String vTag) {
        this(publisherId, publisherName, logo, detailLogo, description, reason, lastUpdateTime,
                subscribers, posts, type, leagueTableUrl, subscribable, infraFeedback,
                VALUE_FOLLOW_FLAG_UNFOLLOW, null, null, false, false, vType, null, vTag);
    }

    /**
     * Keeps infra feedback, artifact id and request id, but forces subscribable to true and
     * replaces the feedback origin with the given one, even when that is null.
     */
    public static PublisherInfo copy(final PublisherInfo publisher,
            final FeedbackOrigin feedbackOrigin) {
        final PublisherInfo copy = new PublisherInfo(publisher.publisherId, publisher.publisherName,
                publisher.logo, publisher.detailLogo, publisher.description, publisher.reason,
                publisher.lastUpdateTime, publisher.subscribers, publisher.posts,
                publisher.type, publisher.leagueTableUrl, true,
                publisher.feedbackInfo.getInfraFeedback(), publisher.followFlag, publisher.artifactId,
                publisher.primaryPublisher,
                publisher.primary, publisher.enableFollowCard, publisher.vType, publisher.categoryId, publisher.vTag
        );
        final String requestId = publisher.feedbackInfo.getRequestId();
        if (requestId != null) {
            copy.feedbackInfo.setRequestId(requestId);
        }
        copy.feedbackInfo.setFeedbackOrigin(feedbackOrigin);
        return copy;
    }

    /**
     * Copy with a replacement type; artifact id and origin are dropped, request id and infra
     * feedback survive only when withRequestId is true, and subscribable is forced to true.
     */
    public static PublisherInfo copy(PublisherInfo publisher, PublisherType type,
            boolean withRequestId) {
        PublisherInfo copy = new PublisherInfo(publisher.publisherId, publisher.publisherName,
                publisher.logo, publisher.detailLogo, publisher.description, publisher.reason,
                publisher.lastUpdateTime, publisher.subscribers, publisher.posts, type,
                publisher.leagueTableUrl, true, null, publisher.followFlag, null,
                publisher.primaryPublisher,
                publisher.primary, publisher.enableFollowCard, publisher.vType, publisher.categoryId, publisher.vTag);
        if (withRequestId) {
            final String requestId = publisher.feedbackInfo.getRequestId();
            if (requestId != null) {
                copy.feedbackInfo.setRequestId(requestId);
            }
            String infra = publisher.feedbackInfo.getInfraFeedback();
            if (infra != null) {
                copy.feedbackInfo.setInfraFeedback(infra);
            }
        }
        return copy;
    }

    public static PublisherInfo copy(PublisherInfo publisher, String preFix) {

        PublisherInfo publisherInfo = new PublisherInfo(publisher.publisherId,
                preFix + publisher.publisherName, publisher.logo, publisher.detailLogo,
                publisher.description, publisher.reason, publisher.lastUpdateTime,
                publisher.subscribers, publisher.posts, publisher.type, publisher.leagueTableUrl,
                true, publisher.feedbackInfo.getInfraFeedback(), publisher.followFlag,
                publisher.artifactId, publisher.primaryPublisher, publisher.primary,
                publisher.enableFollowCard, publisher.vType, publisher.categoryId, publisher.vTag);

        final String requestId = publisher.feedbackInfo.getRequestId();
        if (requestId != null) {
            publisherInfo.feedbackInfo.setRequestId(requestId);
        }

        if (publisher.feedbackInfo.getFeedbackOrigin() != null) {
            publisherInfo.feedbackInfo.setFeedbackOrigin(publisher.feedbackInfo.getFeedbackOrigin());
        }
        return publisherInfo;
    }

    /**
     * Same rules as the type-replacing copy, but the source's type is kept.
     */
    public static PublisherInfo copy(PublisherInfo publisher, boolean withRequestId) {
        PublisherInfo copy = new PublisherInfo(publisher.publisherId, publisher.publisherName,
                publisher.logo, publisher.detailLogo, publisher.description, publisher.reason,
                publisher.lastUpdateTime, publisher.subscribers, publisher.posts, publisher.type,
                publisher.leagueTableUrl, true, null, publisher.followFlag, null,
                publisher.primaryPublisher,
                publisher.primary, publisher.enableFollowCard, publisher.vType, publisher.categoryId, publisher.vTag);
        if (withRequestId) {
            final String requestId = publisher.feedbackInfo.getRequestId();
            if (requestId != null) {
                copy.feedbackInfo.setRequestId(requestId);
            }
            String infra = publisher.feedbackInfo.getInfraFeedback();
            if (infra != null) {
                copy.feedbackInfo.setInfraFeedback(infra);
            }
        }
        return copy;
    }

    /**
     * Like copy(publisher, withRequestId), except a non-null publisherName is prepended to the
     * existing name rather than replacing it: "Top " and "News" give "Top News"; null leaves the
     * name unchanged.
     */
    public static PublisherInfo copy(PublisherInfo publisher, boolean withRequestId,
            String publisherName) {
        PublisherInfo copy = new PublisherInfo(publisher.publisherId,
                publisherName != null ? publisherName + publisher.publisherName
                        : publisher.publisherName, publisher.logo, publisher.detailLogo,
                publisher.description, publisher.reason, publisher.lastUpdateTime,
                publisher.subscribers, publisher.posts, publisher.type, publisher.leagueTableUrl,
                true, null, publisher.followFlag, null, publisher.primaryPublisher, publisher.primary,
                publisher.enableFollowCard, publisher.vType, publisher.categoryId, publisher.vTag);
        if (withRequestId) {
            final String requestId = publisher.feedbackInfo.getRequestId();
            if (requestId != null) {
                copy.feedbackInfo.setRequestId(requestId);
            }
            String infra = publisher.feedbackInfo.getInfraFeedback();
            if (infra != null) {
                copy.feedbackInfo.setInfraFeedback(infra);
            }
        }
        return copy;
    }

    /**
     * Throws JSONException when publisher_id or publisher_name is missing or empty, when type is
     * missing or maps to no PublisherType (ALL's value included), or when a subscribable publisher
     * lacks publisher_logo. Empty description, reason, infra_feedback and league_table_url become
     * null, while logo, detail_logo, artifact_id and v_tag keep the empty string optString returns
     * for missing keys.
     */
    public static PublisherInfo fromJson(final JSONObject jsonPublisher) throws JSONException {

        boolean primary;
        PublisherInfo primaryPublisherInfo = null;
        String publisherId = jsonPublisher.getString("publisher_id");
        if (TextUtils.isEmpty(publisherId)) {
            throw new JSONException("no publisher id");
        }
        String publisherName = jsonPublisher.getString("publisher_name");
        if (TextUtils.isEmpty(publisherName)) {
            throw new JSONException("no publisher name");
        }
        String description = jsonPublisher.optString("description");
        if (TextUtils.isEmpty(description)) {
            description = null;
        }
        String reason = jsonPublisher.optString("reason");
        if (TextUtils.isEmpty(reason)) {
            reason = null;
        }
        String infraFeedback = jsonPublisher.optString("infra_feedback");
        if (TextUtils.isEmpty(infraFeedback)) {
            infraFeedback = null;
        }
        long lastUpdateTime = jsonPublisher.optLong("lastupdate_time");
        int subscribers = jsonPublisher.optInt("subscribers");
        int posts = jsonPublisher.optInt("posts");
        final PublisherType type = PublisherType.fromValue(jsonPublisher.getInt("type"));
        if (type == null) {
            throw new JSONException("no invalid type");
        }
        String leagueTableUrl = jsonPublisher.optString("league_table_url");
        if (TextUtils.isEmpty(leagueTableUrl)) {
            leagueTableUrl = null;
        }
        // A missing subscribable counts as true, which makes the logo check below mandatory unless
        // the server sends false.
        boolean subscribable = jsonPublisher.optBoolean("subscribable", true);
        final int followFlag = jsonPublisher.optInt("follow_flag", VALUE_FOLLOW_FLAG_UNFOLLOW);
        String logo = jsonPublisher.optString("publisher_logo");
        if (subscribable && TextUtils.isEmpty(logo)) {
            throw new JSONException("no logo url");
        }
        String detailLogo = jsonPublisher.optString("detail_logo");
        String artifactId = jsonPublisher.optString("artifact_id");
        primary = jsonPublisher.optBoolean("primary");
        // Parsed recursively with the same rules, so an invalid nested object fails the whole
        // outer parse.
        JSONObject jsonObject = jsonPublisher.optJSONObject("publisher_info");
        if (jsonObject != null) {
            primaryPublisherInfo = fromJson(jsonObject);
        }
        boolean enableFollowCard = jsonPublisher.optBoolean("enable_follow_card");
        // optInt yields 0 when v_type is absent, and no WeMediaVType has value 0, so vType is null
        // then.
        WeMediaVType vType = WeMediaVType.fromValue(jsonPublisher.optInt("v_type"));
        String vTag = jsonPublisher.optString("v_tag");
        String categoryId = AdStringUtils.normalize(jsonPublisher.optString("category_id"));
        return new PublisherInfo(publisherId, publisherName, logo, detailLogo, description, reason,
                lastUpdateTime, subscribers, posts, type, leagueTableUrl, subscribable,
                infraFeedback, followFlag,
                artifactId, primaryPublisherInfo, primary, enableFollowCard, vType, categoryId, vTag);
    }

    /**
     * Returns null when key is missing or not an array; otherwise skips elements fromJson rejects
     * and stamps each kept publisher with requestId. The LinkedHashSet keeps response order, and
     * because equality is by publisherId alone, a later entry with an already seen id is dropped
     * in favour of the first.
     */
    public static Set<PublisherInfo> getPublishersIfExist(final JSONObject response, String key,
            final String requestId) {
        try {
            final JSONArray publishersJson = response.getJSONArray(key);
            final Set<PublisherInfo> publishers = new LinkedHashSet<>(publishersJson.length());
            for (int i = 0; i < publishersJson.length(); i++) {
                try {
                    JSONObject jsonObject = publishersJson.getJSONObject(i);
                    PublisherInfo publisherInfo = PublisherInfo.fromJson(jsonObject);
                    publisherInfo.feedbackInfo.setRequestId(requestId);
                    publishers.add(publisherInfo);
                } catch (JSONException ignored) {
                }
            }
            return publishers;
        } catch (JSONException ignored) {
        }
        return null;
    }

    /**
     * Reverses writeTo(Bundle): null when the key holds no bytes or deserialization fails.
     * ClassNotFoundException is rethrown as IOException so the single outer catch handles both,
     * and the stream is closed in finally on every path.
     */
    public static PublisherInfo readFrom(Bundle bundle, String key) {
        try {
            final byte[] bytes = bundle.getByteArray(key);
            if (bytes == null) {
                return null;
            }
            ObjectInputStream stream = null;
            try {
                stream = new ObjectInputStream(new ByteArrayInputStream(bytes));
                return (PublisherInfo) stream.readObject();
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            } finally {
                IoUtils.closeQuietly(stream);
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * Reads the length-prefixed block written by writeTo(DataOutputStream) and returns the raw
     * serialized bytes, not a PublisherInfo; a length of 0 (what writeTo writes for null), a
     * negative length, or a stream ending early gives null.
     */
    public static byte[] readFrom(DataInputStream dis) {
        try {
            final int length = dis.readInt();
            if (length <= 0)
                return null;
            byte[] result = new byte[length];
            dis.readFully(result);
            return result;
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * A null info stores a null array, which readFrom(Bundle) reads back as null; if serialization
     * throws, nothing is stored.
     */
    public static void writeTo(Bundle bundle, String key, final PublisherInfo info) {
        try {
            bundle.putByteArray(key, info != null ? AndroidUtils.serialize(info) : null);
        } catch (IOException ignored) {
        }
    }

    /**
     * Writes an int length followed by the bytes, or just 0 for null, so the reader knows where
     * the block ends; unlike the Bundle variant, IOException reaches the caller.
     */
    public static void writeTo(DataOutputStream dos, final PublisherInfo info) throws IOException {
        if (info == null) {
            dos.writeInt(0);
        } else {
            byte[] bytes = AndroidUtils.serialize(info);
            dos.writeInt(bytes.length);
            dos.write(bytes);
        }
    }

    /**
     * Identity is publisherId alone, so copies differing in name, type or feedback data compare
     * equal; publisherId must be non-null, as fromJson ensures, for equals and hashCode to work.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof PublisherInfo && ((PublisherInfo) other).publisherId
                .equals(publisherId);
    }

    @Override
    public int hashCode() {
        return publisherId.hashCode();
    }

    public boolean isSocialFriendPublisher() {
        return type == PublisherType.SOCIAL_FRIEND;
    }

    /**
     * True only for WE_MEDIA publishers that also carry a recognised vType; type must be non-null.
     */
    public boolean isVIPWeMedia() {
        return type.isWeMedia() && vType != null;
    }

    /**
     * Joins publisherId, the origin's value and the news entry id with no separator; a missing
     * origin adds the text "null", so id "p1" with no origin or entry gives "p1null".
     */
    @Override
    public String toString() {
        final FeedbackOrigin origin = feedbackInfo.getFeedbackOrigin();
        final String from = origin != null ? origin.value : null;
        String entryId = "";
        if (feedbackInfo.getNewsEntryId() != null) {
            entryId = feedbackInfo.getNewsEntryId();
        }
        return publisherId + from + entryId;
    }
}
