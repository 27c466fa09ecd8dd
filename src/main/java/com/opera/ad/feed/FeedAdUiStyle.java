/*
 * createView adds a header for OPERA_NEWS_STYLE and builds the mini layout for any other value.
 */
package com.opera.ad.feed;

public enum FeedAdUiStyle {
    OPERA_MINI_STYLE,
    OPERA_NEWS_STYLE
}
