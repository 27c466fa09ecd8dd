package unnamed;

/** Collects one value (a parameter map or a text). */
public interface ValueCollector {
    void onCollect(Object value);
}
