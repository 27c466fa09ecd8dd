package unnamed;

/** The parsed answer of a mediated fetch: the session token and the placement data it came with. */
public final class TokenUtils {
    public final String token;
    public final String data;

    public TokenUtils(String token, String data) {
        this.token = token;
        this.data = data;
    }
}
