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
    TOGGLE_OFF("toggle_off");

    public final String value;

    EventType(String value) {
        this.value = value;
    }
}
