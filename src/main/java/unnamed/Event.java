/*
 * Wraps an EventPayload whose equality and hash come from the payload together with the constant
 * Priority.DEFAULT; toString always prints a null code.
 */
package unnamed;

public final class Event
{
    /**
     * Must not be null, because equals and hashCode call methods on it.
     */
    public final Object payload;
    
    public Event(final EventPayload payload) {
        this.payload = payload;
    }
    
    @Override
    public final boolean equals(final Object o) {
        final boolean b = true;
        if (o == this) {
            return true;
        }
        if (o instanceof Event) {
            final Event event = (Event)o;
            event.getClass();
            if (this.payload.equals(event.payload) && Priority.DEFAULT.equals(Priority.DEFAULT)) {
                return b;
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Every term except the payload hash is constant, so equal payloads give equal hashes.
        return (this.payload.hashCode() ^ 0xD5009D89) * 1000003 ^ Priority.DEFAULT.hashCode();
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Event{code=null, payload=");
        sb.append(this.payload);
        sb.append(", priority=");
        sb.append(Priority.DEFAULT);
        sb.append("}");
        return sb.toString();
    }
}
