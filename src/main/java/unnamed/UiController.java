package unnamed;

/** The app UI state handed to ad pages (AppServices.ui). */
public final class UiController {
}
