// Stand-in for the tag object of a CallbackToFutureAdapter completer: marks the launcher badge work.
package unnamed;

public final class BadgeTask {
    private BadgeTask() {
    }
}
