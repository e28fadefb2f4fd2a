package com.telmeno.core.statistics.cache.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.syvetor.base.utils.ServerClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.StatUtils;

/** The stat cache's queries. */
@Dao
public abstract class StatDao {

    /** How long a cached event may wait for its upload. */
    private static final long EXPIRE_MS = TimeUnit.DAYS.toMillis(7);

    @Insert
    public abstract void insert(Stat stat);

    @Insert
    abstract void insertStats(List<Stat> stats);

    /** Puts back the events of a batch the server did not take (by name, as the batch gives them). */
    public void insertAll(List<String> eventNames) {
        List<Stat> stats = new ArrayList<>(eventNames.size());
        for (String eventName : eventNames) {
            // Only the name survives: each event is rebuilt with null as createStat's second
            // argument.
            stats.add(StatUtils.createStat(eventName, null));
        }
        insertStats(stats);
    }

    @Query("SELECT * FROM Stat ORDER BY id")
    public abstract List<Stat> queryAll();

    @Query("SELECT COUNT(*) FROM Stat")
    public abstract int count();

    @Query("DELETE FROM Stat WHERE sessionId IN (:sessionIds)")
    public abstract void deleteBySessionIds(List<String> sessionIds);

    @Query("DELETE FROM Stat")
    public abstract void deleteAll();

    /**
     * Strictly older: an event cached exactly at the cutoff stays.
     */
    @Query("DELETE FROM Stat WHERE statCacheTime < :time")
    abstract void deleteOlderThan(long time);

    /** Drops the events that waited too long. */
    public void cleanExpired() {
        // The cutoff uses the server clock. An event cached at day 0 stays through day 7 and goes
        // once now passes day 0 plus 7 days.
        deleteOlderThan(ServerClock.getInstance().now() - EXPIRE_MS);
    }
}
