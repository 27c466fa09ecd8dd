package com.opera.ad.entity;

/**
 * The values of the {name} macros in tracker URLs. MacroExpander reads the field named by each
 * macro by reflection, so the fields are public and named like the macros. A field that a
 * constructor does not set stays null, and a URL naming it is left unexpanded.
 */
public final class Macros {

    public Integer height;
    public Integer width;
    public Double touchX;
    public Double touchY;

    /**
     * "auto" or "manual": how the video playback started.
     */
    public String playMode;
    public Integer errorCode;

    /**
     * Click trackers: the ad view's size and the last touch position.
     */
    public Macros(int height, int width, double touchX, double touchY) {
        this.height = height;
        this.width = width;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    /**
     * Video trackers: the play mode and the player's error code.
     */
    public Macros(String playMode, int errorCode) {
        this.playMode = playMode;
        this.errorCode = errorCode;
    }
}
