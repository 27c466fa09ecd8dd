package unnamed;

/** How the news page shows pictures; value is the page's code. */
public enum PictureMode {
    SHOW(0), NO_PICTURES(1), WIFI_ONLY(2);

    public final int value;

    PictureMode(int value) {
        this.value = value;
    }
}
