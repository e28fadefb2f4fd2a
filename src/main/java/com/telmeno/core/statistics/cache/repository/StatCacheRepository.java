/*
 * Holds one Room database, file "stat_cache.db", with the Stat table, and hands out its StatDao.
 * The database is built from the application that IModuleSceneAdService gives, so that service
 * must be reachable before the first call.
 */
package com.telmeno.core.statistics.cache.repository;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;

/** The stat cache: a Room database of the tracked events waiting for upload. */
@Database(entities = {Stat.class}, version = 1, exportSchema = false)
public abstract class StatCacheRepository extends RoomDatabase {

    private static final String DB_NAME = "stat_cache.db";

    private static volatile StatCacheRepository database;

    public abstract StatDao statDao();

    public static StatCacheRepository getDatabase() {
        // Checked again inside the lock so that two threads that both find no open instance build
        // only one; a held instance that is not open is replaced by a new build.
        if (database == null || !database.isOpen()) {
            synchronized (StatCacheRepository.class) {
                if (database == null || !database.isOpen()) {
                    database = Room.databaseBuilder(ServiceManager.getService(IModuleSceneAdService.class).getApplication(),
                            StatCacheRepository.class, DB_NAME).build();
                }
            }
        }
        return database;
    }

    public static StatDao getStatDao() {
        return getDatabase().statDao();
    }
}
