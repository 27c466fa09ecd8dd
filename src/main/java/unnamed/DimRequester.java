package unnamed;

/** Something that asks a Dimmer to dim the page under it (an article page). */
public interface DimRequester {
}
