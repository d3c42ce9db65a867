/*
 * Holds one event record: name, origin, timestamp, an active flag, a time-to-live and a triggered
 * flag.
 */
package app.measurement.work;

public final class EventEntry {
    public final String name;
    public final String origin;
    public final long timestamp;
    public final boolean active;
    /**
     * The only mutable field; every constructor sets it to false.
     */
    public boolean triggered;
    public final long timeToLive;

    // 3-arg ctor (no active/timeToLive)
    public EventEntry(long timestamp, String name, String origin) {
        this(name, origin, timestamp, false, 0);
    }

    // 5-arg ctor (full)
    public EventEntry(String name, String origin, long timestamp, boolean active, long timeToLive) {
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
        this.triggered = false;
        this.active = active;
        this.timeToLive = timeToLive;
    }
}
