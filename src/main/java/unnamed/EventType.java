package unnamed;

/**
 * The kinds of feedback event. value is the "event_type" text an event is saved and sent under.
 * The parser of saved events (DispatchingCallback kind 27) picks the event class by ordinal, so
 * the declaration order is fixed: 0 impression, 1 click, 2 close, 3 and 4 visibility, 5 news bar
 * refresh click, 6 scroll, 7 and 8 toggle.
 */
public enum EventType {
    IMPRESSION("impression"),
    CLICK("click"),
    CLOSE("close"),
    VISIBLE("visible"),
    INVISIBLE("invisible"),
    NEWS_BAR_REFRESH_CLICK("news_bar_refresh_click"),
    SCROLL("scroll"),
    TOGGLE_ON("toggle_on"),
    TOGGLE_OFF("toggle_off"),
    // Push events (the popup's buttons, the push service's callbacks); after the stored kinds.
    POPUP_PUSH_CANCEL_BUTTON("popup_push_cancel_button"),
    POPUP_PUSH_NEXT("popup_push_next"),
    XMPP_ACK_RECEIVED("xmpp_ack_received"),
    XMPP_ERROR_RECEIVED("xmpp_error_received"),
    FIREBASE_MSG_RECEIVED("firebase_msg_received"),
    NEWSFEED_PUSH_RECEIVED("newsfeed_push_received"),
    // How the app was launched (LaunchEvent).
    LAUNCH("launch"),
    // The image viewer opened with one or several images; the app's dialogs shown and closed.
    IMAGE_VIEWER("image_viewer"),
    DIALOG_SHOWN("dialog_shown"),
    DIALOG_CLOSED("dialog_closed");

    public final String value;
    // Impressions are sent once per news entry (FeedbackTracker.trackDedupEvent).
    public final boolean needDedupImpressionEvent;

    EventType(String value) {
        this.value = value;
        this.needDedupImpressionEvent = "impression".equals(value);
    }
}
