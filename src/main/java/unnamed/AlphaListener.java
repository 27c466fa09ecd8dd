package unnamed;

/** The dim state a Dimmer updates while an article page shows it. */
public class AlphaListener extends AlphaState {
}
