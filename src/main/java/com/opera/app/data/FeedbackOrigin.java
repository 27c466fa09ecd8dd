/*
 * Enum whose constants each carry a string value, exposed directly and through getValue.
 */
package com.opera.app.data;

public enum FeedbackOrigin {
    ;

    public final String value;

    private FeedbackOrigin(String value) {
        this.value = value;
    }

    public static String getValue(FeedbackOrigin levelEnum) {
        return levelEnum.value;
    }
}
