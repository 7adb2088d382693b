/*
 * Stores ContentHistory rows in the content_history table of a Room database and reads them back.
 * insert goes through an insertion adapter that binds eight nullable strings into an INSERT OR
 * REPLACE. clearAll runs a pooled DELETE statement, and getAll runs SELECT * and builds a new
 * ContentHistory for each row. All three methods share one RoomDatabase, and each first asserts
 * that it is not inside a suspending transaction, so a caller must not be in one.
 */
package com.lorlarex.moviejavan.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.lorlarex.moviejavan.s.ContentHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the content_history table. Each write calls database.assertNotSuspendingTransaction() and
 * beginTransaction() before the statement and endTransaction() in a finally block, so that runs even
 * when the write throws. setTransactionSuccessful() runs only after the write has returned.
 */
public final class ContentHistoryDaoImpl implements ContentHistoryDao {
    /**
     * Database handle shared by the adapters and every method here; transactions and queries are
     * all opened on it.
     */
    private final RoomDatabase database;
    /**
     * Builds its statement once and reuses it. Because the query says OR REPLACE, a row that
     * clashes with an existing row on a unique or primary key replaces that row instead of
     * failing.
     */
    private final androidx.room.EntityInsertionAdapter<ContentHistory> insertionAdapter;
    /**
     * Room pools this DELETE: acquire() hands out the compiled statement and release() must
     * follow, or later calls cannot reuse it.
     */
    private final SharedSQLiteStatement clearStatement;

    public ContentHistoryDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<ContentHistory>(roomDatabase) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ContentHistory contentHistory) {
                // Each nullable string goes through bindNull or bindString because Android's
                // bindString rejects null. Placeholders count from 1 in the order they appear in
                // createQuery, so index 1 is the first listed column.
                if (contentHistory.getContentId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, contentHistory.getContentId());
                }
                if (contentHistory.getImageUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, contentHistory.getImageUrl());
                }
                String releaseDate = contentHistory.releaseDate;
                if (releaseDate == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, releaseDate);
                }
                String movieType = contentHistory.movieType;
                if (movieType == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, movieType);
                }
                String movieName = contentHistory.movieName;
                if (movieName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, movieName);
                }
                String quality = contentHistory.quality;
                if (quality == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, quality);
                }
                String videoType = contentHistory.videoType;
                if (videoType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, videoType);
                }
                String description = contentHistory.description;
                if (description == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, description);
                }
            }

            @Override
            public String createQuery() {
                // Eight placeholders; any index that bind leaves unset is sent to SQLite as NULL.
                return "INSERT OR REPLACE INTO `content_history` (`Content ID`,`Image URL`,`Release Date`,`Quality`,`Movie Name`,`Description`,`Video Type`,`Movie Type`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<ContentHistory>(roomDatabase) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ContentHistory contentHistory) {
                if (contentHistory.getContentId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, contentHistory.getContentId());
                }
                if (contentHistory.getImageUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, contentHistory.getImageUrl());
                }
                String releaseDate = contentHistory.releaseDate;
                if (releaseDate == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, releaseDate);
                }
                String movieType = contentHistory.movieType;
                if (movieType == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, movieType);
                }
                String movieName = contentHistory.movieName;
                if (movieName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, movieName);
                }
                String quality = contentHistory.quality;
                if (quality == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, quality);
                }
                String videoType = contentHistory.videoType;
                if (videoType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, videoType);
                }
                String description = contentHistory.description;
                if (description == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, description);
                }
                if (contentHistory.getContentId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, contentHistory.getContentId());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `content_history` SET `Content ID` = ?,`Image URL` = ?,`Release Date` = ?,`Quality` = ?,`Movie Name` = ?,`Description` = ?,`Video Type` = ?,`Movie Type` = ? WHERE `Content ID` = ?";
            }
        };
        // With no WHERE clause this removes every row. Room compiles it the first time acquire()
        // is called.
        this.clearStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM content_history";
            }
        };
    }

    @Override
    public void clearAll() {
        // Getting the statement before the transaction only compiles it. If the delete throws,
        // setTransactionSuccessful is skipped, endTransaction rolls back, and the statement still
        // goes back to the pool.
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            // The count of deleted rows is discarded; on an empty table this deletes zero rows and
            // succeeds.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(statement);
        }
    }

    @Override
    public void insert(ContentHistory contentHistory) {
        // The adapter gets its statement, calls bind with this entity and runs it. If bind or the
        // execute throws, the insert is rolled back and the exception reaches the caller.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(contentHistory);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<ContentHistory> getAll() {
        // The second argument is 0 because the SQL has no placeholders. The query object comes
        // from Room's pool and is handed back by release() in finally.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from content_history", 0);
        this.database.assertNotSuspendingTransaction();
        // Passing false tells Room not to copy the cursor into memory, and null means the query
        // takes no cancellation signal; the cursor is read in place and closed in finally.
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, statement, false, null);
        try {
            // Each column index is looked up once by name before the loop, so the column order of
            // SELECT * does not matter. A missing column throws IllegalArgumentException before
            // any row is read.
            int contentIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "Content ID");
            int imageUrlColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "Image URL");
            int releaseDateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "Release Date");
            int qualityColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "Quality");
            int movieNameColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "Movie Name");
            int descriptionColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "Description");
            int videoTypeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "Video Type");
            int movieTypeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "Movie Type");
            // Sized to the row count so the list never grows. With an empty table the loop never
            // runs and the method returns an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each row starts from a new no-argument ContentHistory, so every object in the
                // list is separate from the others.
                ContentHistory contentHistory = new ContentHistory();
                contentHistory.setContentId(cursor.getString(contentIdColumn));
                contentHistory.setImageUrl(cursor.getString(imageUrlColumn));
                contentHistory.releaseDate = cursor.getString(releaseDateColumn);
                contentHistory.movieType = cursor.getString(qualityColumn);
                contentHistory.movieName = cursor.getString(movieNameColumn);
                contentHistory.quality = cursor.getString(descriptionColumn);
                contentHistory.videoType = cursor.getString(videoTypeColumn);
                contentHistory.description = cursor.getString(movieTypeColumn);
                arrayList.add(contentHistory);
            }
            return arrayList;
        } finally {
            // This runs even if a column lookup or a getString throws, so neither the cursor nor
            // the pooled query is left open.
            cursor.close();
            statement.release();
        }
    }
}
