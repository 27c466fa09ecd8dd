package unnamed;

/** Two values; the impression tracker keeps an ad's position source and its list size in one. */
public final class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
