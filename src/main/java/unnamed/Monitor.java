package unnamed;

/** The lock object AppServices builds its shared singletons under. */
public final class Monitor {
}
