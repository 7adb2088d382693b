/*
 * Room database implementation for the content_history table. createOpenHelper wraps a
 * RoomOpenHelper whose delegate creates the table and its identity row, drops it, runs builder
 * callbacks and checks the on-disk schema against the expected columns on open. clearAllTables
 * empties the table in a transaction and then compacts the file, and contentHistoryDao hands out
 * one ContentHistoryDaoImpl built on first use.
 */
package com.lorlarex.moviejavan.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * What Room's annotation processor would generate for ContentHistoryDB: the content_history table
 * with the columns ContentHistoryDaoImpl's SQL names, keyed by "Content ID".
 */
public final class ContentHistoryDB_Impl extends ContentHistoryDB {
    /**
     * volatile so the unlocked read in contentHistoryDao sees a fully built DAO published by
     * another thread.
     */
    private volatile ContentHistoryDao contentHistoryDao;

    /**
     * Written into room_master_table on creation and given to RoomOpenHelper as both identity
     * hashes, which it compares with the stored value when the database opens.
     */
    private static final String IDENTITY_HASH = "5f1c0d6a2b7e4c3d9a8b1e2f3c4d5e6f";

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column names contain spaces, hence the backticks; Content ID is the primary key,
                // so at most one row exists per content id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `content_history` (`Content ID` TEXT, `Image URL` TEXT, `Release Date` TEXT, `Quality` TEXT, `Movie Name` TEXT, `Description` TEXT, `Video Type` TEXT, `Movie Type` TEXT, PRIMARY KEY(`Content ID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id makes INSERT OR REPLACE overwrite the single hash row rather than
                // add another.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `content_history`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (androidx.room.RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker starts, since the tracker's
                // setup runs on this database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (androidx.room.RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>();
                // The seven non-key columns are TEXT, nullable and outside the primary key
                // (position 0).
                for (String name : new String[]{"Image URL", "Release Date", "Quality", "Movie Name",
                        "Description", "Video Type", "Movie Type"}) {
                    columns.put(name, new TableInfo.Column(name, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                }
                // Position 1 marks Content ID as the only primary key column; it is not declared
                // NOT NULL, matching the CREATE statement.
                columns.put("Content ID", new TableInfo.Column("Content ID", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("content_history", columns, new HashSet<TableInfo.ForeignKey>(), new HashSet<TableInfo.Index>());
                // The table as SQLite reports it; any difference in columns, keys or indices from
                // the expected info fails validation with both descriptions in the message.
                TableInfo existing = TableInfo.read(db, "content_history");
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "content_history(com.lorlarex.moviejavan.s.ContentHistory).\n"
                            + " Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; only content_history is tracked for change notifications.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, java.util.Set<String>>(0), "content_history");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `content_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the delete commits, a full WAL checkpoint moves pages into the main file, and
            // VACUUM runs only outside a transaction because SQLite rejects it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ContentHistoryDao contentHistoryDao() {
        // Fast path without locking once the DAO exists; the second check inside the lock stops
        // two threads from each building one.
        if (contentHistoryDao != null) {
            return contentHistoryDao;
        }
        synchronized (this) {
            if (contentHistoryDao == null) {
                contentHistoryDao = new ContentHistoryDaoImpl(this);
            }
            return contentHistoryDao;
        }
    }
}
