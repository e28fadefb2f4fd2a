package com.telmeno.core.statistics.cache.repository;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One tracked event kept in the stat cache until a batch upload takes it. */
@Entity
public class Stat {

    /**
     * Room fills the id on insert. queryAll sorts by it, so rows come back in insertion order.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    /** The app run (session) the event was tracked in. */
    public String sessionId;

    public String eventName;

    /** The event's properties as JSON text. */
    public String content;

    /** When the event entered the cache. */
    public long statCacheTime;

    public boolean uploadEnable;

    public boolean uploadSuccess;

    @Override
    public String toString() {
        // No separator: the name and content run together.
        return eventName + content;
    }
}
