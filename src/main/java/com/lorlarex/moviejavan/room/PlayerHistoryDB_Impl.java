/*
 * Room database implementation for player_history, a table pairing a media id with a stored
 * playback position. Opening goes through a RoomOpenHelper delegate that creates or drops the
 * table, records the identity hash and compares the live schema with the expected two columns; the
 * DAO is built lazily once and shared.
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
 * What Room's annotation processor would generate for PlayerHistoryDB: the player_history table
 * with the columns PlayerHistoryDaoImpl's SQL names, keyed by "MediaID".
 */
public final class PlayerHistoryDB_Impl extends PlayerHistoryDB {
    /**
     * Read without a lock in playerHistoryDao; volatile makes the assignment made under the lock
     * visible to that read.
     */
    private volatile PlayerHistoryDao playerHistoryDao;

    /**
     * Stored in room_master_table and passed to RoomOpenHelper as both the identity and legacy
     * hash for the open-time check.
     */
    private static final String IDENTITY_HASH = "8c2e4f6a1b3d5e7f9a0b2c4d6e8f1a3b";

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // MediaID is the primary key, so each media id has at most one row; MediaPosition
                // is NOT NULL, so every row must carry a position.
                db.execSQL("CREATE TABLE IF NOT EXISTS `player_history` (`MediaID` TEXT, `MediaPosition` INTEGER NOT NULL, PRIMARY KEY(`MediaID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only player_history, leaving room_master_table in place.
                db.execSQL("DROP TABLE IF EXISTS `player_history`");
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
                // Stored before the tracker is initialised so later queries and tracking use this
                // open database.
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
                // Runs before any migration; this schema has no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>();
                columns.put("MediaID", new TableInfo.Column("MediaID", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // notNull true here must match the NOT NULL in createAllTables, or validation
                // fails on every open.
                columns.put("MediaPosition", new TableInfo.Column("MediaPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("player_history", columns, new HashSet<TableInfo.ForeignKey>(), new HashSet<TableInfo.Index>());
                TableInfo existing = TableInfo.read(db, "player_history");
                // Any difference from the on-disk table makes validation fail, with both table
                // descriptions in the message.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "player_history(com.lorlarex.moviejavan.s.PlayerHistory).\n"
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
        // Only player_history is observed; the empty maps mean no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, java.util.Set<String>>(0), "player_history");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deleted inside a transaction; endTransaction in finally rolls back if the delete
            // throws before setTransactionSuccessful.
            db.execSQL("DELETE FROM `player_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is skipped while a transaction is still open, since SQLite refuses to vacuum
            // inside one; the checkpoint before it flushes the WAL first.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PlayerHistoryDao playerHistoryDao() {
        // Returns the existing DAO without locking; only the first callers contend for the lock,
        // and the recheck keeps a single instance.
        if (playerHistoryDao != null) {
            return playerHistoryDao;
        }
        synchronized (this) {
            if (playerHistoryDao == null) {
                playerHistoryDao = new PlayerHistoryDaoImpl(this);
            }
            return playerHistoryDao;
        }
    }
}
