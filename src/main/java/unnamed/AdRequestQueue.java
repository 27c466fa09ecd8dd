package unnamed;

import java.util.ArrayDeque;

/** Ad requests waiting for their turn, and the number running. */
public final class AdRequestQueue {
    public final ArrayDeque<Object> pending = new ArrayDeque<>();
    public int inFlight;
}
