package unnamed;

/**
 * What a launch intent asks for, run once the main activity is up. Kind 0: open the article URL
 * of an op-lite deep link (target is the URL). Kind 1: run a notification's click action (target
 * is the StreamUtil).
 */
public final class LaunchTarget {
    public final int kind;
    public final Object target;

    public LaunchTarget(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void run() {
        if (kind == 0) {
            EventDispatcher.post(new OpenUrlEvent(ArticleSource.Deeplink, (String) target, false, null));
        } else {
            ((StreamUtil) target).performAction();
        }
    }
}
