package unnamed;

/** How the home page load ended, as the splash reports it. */
public enum SplashResult {
    SUCCESS, FAILURE, FAILURE_TIMEOUT, FAILURE_NETWORK
}
