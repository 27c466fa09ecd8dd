package unnamed;

/** The answer to an HttpSender request: the HTTP status and body, or -1 and null on an I/O failure. */
public interface HttpCallback {
    void onResponse(int statusCode, String body);
}
