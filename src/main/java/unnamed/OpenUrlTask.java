package unnamed;

/**
 * Tells the main page that an article page opened from outside the feed closed: it posts the
 * page's url (a deeplink) or article id (a notification), which the main page receives through
 * its onDeeplinkUrlPageClosed script.
 */
public final class OpenUrlTask implements Runnable {
    public final String target;

    public OpenUrlTask(String target) {
        this.target = target;
    }

    @Override
    public void run() {
        EventDispatcher.postSafely(new TextValue(target));
    }
}
