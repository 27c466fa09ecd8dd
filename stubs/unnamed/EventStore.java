// Stand-in for firebase datatransport's SQLiteEventStore: the event and metrics databases.
package unnamed;

public final class EventStore {
    public final Object eventDb;
    public final Object metricsDb;

    public EventStore(DbHelper eventDb, DbHelper metricsDb) {
        this.eventDb = eventDb;
        this.metricsDb = metricsDb;
    }
}
