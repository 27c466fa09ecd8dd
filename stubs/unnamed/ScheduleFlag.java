// Stand-in for firebase datatransport's SchedulerConfig.Flag: conditions an upload job waits for.
package unnamed;

public enum ScheduleFlag {
    NETWORK_UNMETERED, DEVICE_IDLE, DEVICE_CHARGING
}
