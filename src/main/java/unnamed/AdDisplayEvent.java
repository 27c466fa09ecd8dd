package unnamed;

/** Posted when AdManager shows a full-screen ad, or finds none ready and requests one. */
public final class AdDisplayEvent {
}
