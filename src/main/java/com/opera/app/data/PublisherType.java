/*
 * Maps publisher kinds to an int value read from JSON, a code string and an event label, with
 * lookups by value or by code that return null when nothing matches.
 */
package com.opera.app.data;

import android.text.TextUtils;

public enum PublisherType {
    ALL(0x80000000, "all", "all"), VIDEO(0, ""), NORMAL(1, "topic", "topic"), TEAM(2,
            "fb_team"), LEAGUE(
            3, "fb_league"), @Deprecated MATCH(4,
            ""), SOCIAL_FRIEND(5,
            ""), FAVORITE_LEAGUE(6,
            "fb_favorite_league"), CRICKET_TEAM(7,
            "ck_team"), CRICKET_LEAGUE(8,
            "ck_league"), @Deprecated CRICKET_MATCH(9,
            ""), MEDIA(10, "media", "media"), WE_MEDIA(11,
            "creator", "creator");

    public final int value;
    public final String code;
    public final String eventPublisherType;

    /**
     * This form gives an empty code, so fromCode can only ever return ALL, NORMAL, MEDIA or
     * WE_MEDIA, the constants built with three arguments.
     */
    PublisherType(final int value, String eventPublisherType) {
        this(value, "", eventPublisherType);
    }

    PublisherType(final int value, String code, String eventPublisherType) {
        this.value = value;
        this.code = code;
        this.eventPublisherType = eventPublisherType;
    }

    public static PublisherType fromCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }

        for (PublisherType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }

        return null;
    }

    /**
     * ALL is excluded up front, so fromValue never returns it even though fromCode can; fromJson
     * treats the resulting null as an invalid type.
     */
    public static PublisherType fromValue(final int value) {
        if (ALL.value == value) {
            return null;
        }

        for (PublisherType type : values()) {
            if (type.value == value) {
                return type;
            }
        }

        return null;
    }

    public static PublisherType getGroupArticlePublisherType(String cardType) {
        return fromCode(cardType);
    }

    public boolean isMedia() {
        return this == PublisherType.MEDIA;
    }

    public boolean isMediaRelated() {
        return isMedia() || isWeMedia();
    }

    public boolean isWeMedia() {
        return this == PublisherType.WE_MEDIA;
    }
}
