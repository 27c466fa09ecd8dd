package unnamed;

/** Posted when the main screen has been created. */
public final class MainCreatedEvent {
}
