package unnamed;

/** The ad session: the token the ad config server last gave, and when the app was last used. */
public final class AdSession {
    public String token;
    public long lastActiveMillis;

    public void touch() {
        lastActiveMillis = System.currentTimeMillis();
    }
}
