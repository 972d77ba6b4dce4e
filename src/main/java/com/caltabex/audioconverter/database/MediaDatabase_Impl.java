/*
 * Concrete Room database behind MediaDatabase: it builds the SQLite open helper, tracks changes to
 * the MediaEntity table, wipes that table on request, and hands out one lazily created MediaDao.
 * Room calls the create methods during setup, and getDao can be called from any thread.
 */
package com.caltabex.audioconverter.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.MediaDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import schema.MediaOpenCallback;

public final class MediaDatabase_Impl extends MediaDatabase {
    /**
     * Volatile so that a DAO built inside getDao's synchronized block is seen complete by threads
     * that read it without the lock.
     */
    public volatile MediaDao dao;

    // Accessors that let the open callback reach Room's protected state
    public static List<RoomDatabase.Callback> getCallbackItems(MediaDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbackList(MediaDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbackSnapshot(MediaDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbackQueue(MediaDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbackEntries(MediaDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbackHandlers(MediaDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbackListeners(MediaDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(MediaDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static List<RoomDatabase.Callback> getCallbackObservers(MediaDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getRegisteredCallbacks(MediaDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper gets MediaOpenCallback as its delegate, plus two fixed identity strings
        // that it compares with those stored in the database on open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new MediaOpenCallback(this), "9e437cf7fb7f9108b40476fdd1cdc3f1", "23bde7d9a390cc70d40b7f47ef011a15");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: there are no shadow tables and no views, so only MediaEntity is
        // watched.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MediaEntity");
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `MediaEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction closes: a full WAL checkpoint flushes pending pages to
            // the main file, and VACUUM runs only when no outer transaction is still open, since
            // SQLite rejects VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Lists MediaDao with no required type converters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(MediaDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public MediaDao getDao() {
        // Double-checked locking: the fast path reads without a lock, and the second null check
        // inside the lock stops two racing threads from each creating a DAO.
        if (dao != null) {
            return dao;
        } else {
            synchronized(this) {
                if(dao == null) {
                    dao = new MediaDao(this);
                }
                return dao;
            }
        }
    }
}
