package unnamed;

/**
 * The app's callback of many kinds: each caller builds one for the job it names. The content
 * container of the article page only keeps one as its listener; the kinds and their methods come
 * with the files that build them.
 */
public class TaskDispatcher {
}
