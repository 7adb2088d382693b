package com.lorlarex.moviejavan.room;

import android.database.Cursor;

import androidx.room.j_2;
import androidx.room.m;
import androidx.room.p;

import com.lorlarex.moviejavan.s.PlayerHistory;

/**
 * DAO for player_history. Writes follow the same b(), c(), k(), e() sequence as
 * ContentHistoryDaoImpl, with e() in finally.
 */
public final class PlayerHistoryDaoImpl implements PlayerHistoryDao {
    private final j_2 database;
    private final androidx.room.c_2<PlayerHistory> insertionAdapter;
    private final androidx.room.b_2<PlayerHistory> updateAdapter;

    public PlayerHistoryDaoImpl(j_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new androidx.room.c_2<PlayerHistory>(roomDatabase) {
            @Override
            public void a(b.i.a.f_2 statement, PlayerHistory playerHistory) {
                if (playerHistory.getMediaId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, playerHistory.getMediaId());
                }
                // The position is a primitive long, so it has no null case and an unset value is
                // stored as 0.
                statement.bindLong(2, playerHistory.getMediaPosition());
            }

            @Override
            public String c() {
                // On a unique-key conflict SQLite replaces the existing row, so this statement
                // both creates and overwrites.
                return "INSERT OR REPLACE INTO `player_history` (`MediaID`,`MediaPosition`) VALUES (?,?)";
            }
        };
        this.updateAdapter = new androidx.room.b_2<PlayerHistory>(roomDatabase) {
            @Override
            public void a(b.i.a.f_2 statement, PlayerHistory playerHistory) {
                if (playerHistory.getMediaId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, playerHistory.getMediaId());
                }
                statement.bindLong(2, playerHistory.getMediaPosition());
                // Index 3 repeats the media id for the WHERE clause. The row is matched by its id,
                // and the id itself is rewritten unchanged.
                if (playerHistory.getMediaId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, playerHistory.getMediaId());
                }
            }

            @Override
            public String c() {
                // If no row has this MediaID, the statement changes nothing and inserts nothing.
                return "UPDATE OR ABORT `player_history` SET `MediaID` = ?,`MediaPosition` = ? WHERE `MediaID` = ?";
            }
        };
        new p(roomDatabase) {
            @Override
            public String c() {
                return "DELETE FROM player_history";
            }
        };
    }

    @Override
    public PlayerHistory getById(String mediaId) {
        PlayerHistory playerHistory;
        // SQL "=" never matches NULL, so a null mediaId always yields null.
        m statement = m.b("SELECT * from player_history where MediaID=?", 1);
        if (mediaId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, mediaId);
        }
        this.database.b();
        Cursor cursor = androidx.room.s.c_2.a(this.database, statement, false, null);
        try {
            int mediaIdColumn = androidx.room.s.b_2.a(cursor, "MediaID");
            int mediaPositionColumn = androidx.room.s.b_2.a(cursor, "MediaPosition");
            // Only the first row is read. Any further rows with the same id are ignored.
            if (cursor.moveToFirst()) {
                playerHistory = new PlayerHistory();
                playerHistory.setMediaId(cursor.getString(mediaIdColumn));
                playerHistory.setMediaPosition(cursor.getLong(mediaPositionColumn));
            } else {
                playerHistory = null;
            }
            return playerHistory;
        } finally {
            cursor.close();
            statement.b();
        }
    }

    /**
     * Runs the UPDATE, so it has no effect when no row exists for the id.
     */
    @Override
    public void insert(PlayerHistory history) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.a(history);
            this.database.k();
        } finally {
            this.database.e();
        }
    }

    /**
     * Runs INSERT OR REPLACE, so it creates the row when missing and overwrites it otherwise.
     */
    @Override
    public void update(PlayerHistory history) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(history);
            this.database.k();
        } finally {
            this.database.e();
        }
    }
}
