/*
 * Describes one push notification step as an action, the push provider, display flags, a style and
 * an optional discard reason. A Builder owns one instance and fills it, either from an action and
 * provider alone or by copying fields from a PushMessage. Every field is public and mutable, so
 * anything the builder leaves unset can still be assigned later.
 */
package com.opera.app.notification;

import base.core.app.push.PushMessage;
import base.core.app.util.PayloadUtils;

public class PushNotificationEvent
{
    public String payload;
    public String tag;
    public Action action;
    public Provider provider;
    public long timestamp;

    public DisplayType displayType;
    public Style style;
    public boolean read;
    public boolean silent;
    public boolean hasImage;
    public boolean hasPrimaryAction;
    public boolean ongoing;
    public boolean autoCancel;

    public DiscardReason discardReason;
    public boolean reported;

    /**
     * Fields start at Java defaults: strings and enums null, flags false, timestamp 0.
     */
    public PushNotificationEvent()
    {
        Style defaultStyle = Style.DEFAULT;
    }

    public enum Action
    {
        CLICK,
        DISCARD,
        RECEIVE,
        RELOAD,
        SHOW
    }

    public enum Provider
    {
        UNKNOWN,
        FIREBASE,
        MIPUSH,
        OPUSH
    }

    public enum Style
    {
        UNKNOWN,
        DEFAULT,
        NEWS_NORMAL,
        NEWS_BIG_PICTURE,
        NEWS_TEXT_LIST,
        NEWS_RICH_MEDIA,
        FOOTBALL_MATCH
    }

    public enum DisplayType
    {
        NOTIFICATION,
        POPUP
    }

    public enum DiscardReason
    {
        CLIENT_ERROR,
        NO_RESOURCES,
        TOO_MANY_QUEUED,
        WRONG_BACKEND,
        DATA_INVALID,
        EXIST_IN_CACHE,
        NO_HOST,
        ALREADY_RECEIVED,
        NEWS_NOTIFICATIONS_DISABLED,
        NEWS_NOTIFICATION_CHANNEL_DISABLED,
        CLICKED
    }

    /**
     * Callers read the result through the final event field, which every constructor writes into.
     */
    public static class Builder
    {
        public final PushNotificationEvent event = new PushNotificationEvent();

        public Builder(final Action action, final Provider provider)
        {
            event.action = action;
            event.provider = provider;
        }

        /**
         * Copies the message fields, then passes this builder to info.populate; since that call
         * runs last, any value it writes to event replaces the copied ones. timestamp, read,
         * displayType and discardReason are not set in this constructor.
         */
        public Builder(final Action action, final PushMessage info)
        {
            // The provider comes from info.source, so a null info or null source fails here before
            // anything is copied.
            this(action, getProvider(info.source));
            event.tag = info.tag;
            event.style = info.getStyle();
            event.silent = info.silent;
            event.hasImage = info.hasImage;
            event.ongoing = info.ongoing;
            event.autoCancel = info.autoCancel;
            event.payload = PayloadUtils.toPayload(info.payloadData);
            event.reported = info.reported;
            info.populate(this);
        }
    }

    // Maps the push source by its ordinal to the provider.
    private static Provider getProvider(Enum<?> source)
    {
        // Ordinal 0 gives FIREBASE, 2 MIPUSH and 3 OPUSH; ordinal 1 and any other value give
        // UNKNOWN, so reordering the source enum's constants changes the mapping.
        switch (source.ordinal())
        {
            case 0:
                return PushNotificationEvent.Provider.FIREBASE;
            case 2:
                return PushNotificationEvent.Provider.MIPUSH;
            case 3:
                return PushNotificationEvent.Provider.OPUSH;
            default:
                return PushNotificationEvent.Provider.UNKNOWN;
        }
    }
}
