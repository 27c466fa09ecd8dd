package unnamed;

/** Where an ad currently sits in its list; -1 when it is not shown. */
public interface PositionSource {
    int getVisiblePosition();
}
