package unnamed;

/** The news feed service of ServiceFactory kind 7 (AppServices.lazyCrypto); nothing asks it for work yet. */
public final class FeedManager {
}
