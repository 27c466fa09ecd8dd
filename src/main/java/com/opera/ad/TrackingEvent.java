/*
 * Enumerates the tracking events reported for ads. Each event name matches its constant name, and
 * only the three video progress events carry a progress label.
 */
package com.opera.ad;

public enum TrackingEvent {
    IMPRESSION("IMPRESSION", null),
    VIEWABLE_IMPRESSION("VIEWABLE_IMPRESSION", null),
    IMPRESSION_FAIL("IMPRESSION_FAIL", null),
    CLICK("CLICK", null),
    DISCARD("DISCARD", null),
    MISSING("MISSING", null),
    VIDEO_LOAD("VIDEO_LOAD", null),
    VIDEO_START("VIDEO_START", null),
    VIDEO_FIRSTQUARTILE("VIDEO_FIRSTQUARTILE", null),
    VIDEO_MIDPOINT("VIDEO_MIDPOINT", null),
    VIDEO_THIRDQUARTILE("VIDEO_THIRDQUARTILE", null),
    VIDEO_COMPLETE("VIDEO_COMPLETE", null),
    /**
     * Progress labels are either a time mark ("2s", "15s") or a share of playback ("97%").
     */
    VIDEO_PROGRESS_2S("VIDEO_PROGRESS_2S", "2s"),
    VIDEO_PROGRESS_15S("VIDEO_PROGRESS_15S", "15s"),
    VIDEO_PROGRESS_97_PERCENT("VIDEO_PROGRESS_97_PERCENT", "97%"),
    VIDEO_ERROR("VIDEO_ERROR", null),
    VIDEO_MUTE("VIDEO_MUTE", null),
    VIDEO_UNMUTE("VIDEO_UNMUTE", null),
    VIDEO_SKIP("VIDEO_SKIP", null),
    VIDEO_STOP("VIDEO_STOP", null),
    VIDEO_PAUSE("VIDEO_PAUSE", null),
    VIDEO_RESUME("VIDEO_RESUME", null),
    VIDEO_FULLSCREEN("VIDEO_FULLSCREEN", null),
    VIDEO_EXIT_FULLSCREEN("VIDEO_EXIT_FULLSCREEN", null),
    AD_CHOICE("AD_CHOICE", null),
    ILLEGAL("ILLEGAL", null);

    /**
     * Equal to name() for every constant listed.
     */
    public final String eventName;
    /**
     * Null for every event except the three progress events.
     */
    public final String progressLabel;

    TrackingEvent(String eventName, String progressLabel) {
        this.eventName = eventName;
        this.progressLabel = progressLabel;
    }
}
