/*
 * Stores a playback position for each media id in player_history and looks it up again. getById
 * binds the id into a SELECT and turns the first matching row, if there is one, into a
 * PlayerHistory. Each write method runs one adapter inside a transaction on the shared
 * RoomDatabase. The method named insert runs the UPDATE OR ABORT adapter, and the method named
 * update runs the INSERT OR REPLACE adapter.
 */
package com.lorlarex.moviejavan.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.lorlarex.moviejavan.s.PlayerHistory;

/**
 * DAO for player_history. Writes follow the same transaction sequence as
 * ContentHistoryDaoImpl, with endTransaction() in finally.
 */
public final class PlayerHistoryDaoImpl implements PlayerHistoryDao {
    private final RoomDatabase database;
    /**
     * Compiled once and reused. A row that clashes on MediaID is replaced, so writing the same id
     * twice leaves one row holding the newer position.
     */
    private final androidx.room.EntityInsertionAdapter<PlayerHistory> insertionAdapter;
    /**
     * Binds MediaID twice, as the new value and as the WHERE key. If no row has that id, the
     * update changes zero rows and raises no error.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<PlayerHistory> updateAdapter;

    public PlayerHistoryDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<PlayerHistory>(roomDatabase) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, PlayerHistory playerHistory) {
                if (playerHistory.getMediaId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, playerHistory.getMediaId());
                }
                // The position is a primitive long, so it is always bound as a number and never as
                // NULL.
                statement.bindLong(2, playerHistory.getMediaPosition());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `player_history` (`MediaID`,`MediaPosition`) VALUES (?,?)";
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<PlayerHistory>(roomDatabase) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, PlayerHistory playerHistory) {
                if (playerHistory.getMediaId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, playerHistory.getMediaId());
                }
                statement.bindLong(2, playerHistory.getMediaPosition());
                // The third placeholder is the WHERE key. A null id binds NULL, and MediaID = NULL
                // is never true in SQL, so no row is updated.
                if (playerHistory.getMediaId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, playerHistory.getMediaId());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `player_history` SET `MediaID` = ?,`MediaPosition` = ? WHERE `MediaID` = ?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM player_history";
            }
        };
    }

    @Override
    public PlayerHistory getById(String mediaId) {
        PlayerHistory playerHistory;
        // One placeholder for the id; the pooled query is released in finally.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from player_history where MediaID=?", 1);
        // For example, getById(null) binds NULL, MediaID=NULL matches nothing, and the method
        // returns null.
        if (mediaId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, mediaId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, statement, false, null);
        try {
            int mediaIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "MediaID");
            int mediaPositionColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "MediaPosition");
            // Only the first row is read; any further rows with the same id are ignored.
            if (cursor.moveToFirst()) {
                playerHistory = new PlayerHistory();
                playerHistory.setMediaId(cursor.getString(mediaIdColumn));
                playerHistory.setMediaPosition(cursor.getLong(mediaPositionColumn));
            } else {
                // When nothing matches the result is null, not an empty object, so callers must
                // check for null.
                playerHistory = null;
            }
            return playerHistory;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void insert(PlayerHistory history) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // An existing row for this id gets its position overwritten. If no row exists, none is
            // created.
            this.updateAdapter.handle(history);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(PlayerHistory history) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Creates the row, or replaces it if the id already has one.
            this.insertionAdapter.insert(history);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
