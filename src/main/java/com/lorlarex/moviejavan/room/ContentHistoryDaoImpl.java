package com.lorlarex.moviejavan.room;

import android.database.Cursor;

import androidx.room.j_2;
import androidx.room.m;
import androidx.room.p;

import com.lorlarex.moviejavan.s.ContentHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the content_history table. Each write calls database.b() and c() before the statement
 * and e() in a finally block, so e() runs even when the write throws. k() runs only after the
 * write has returned.
 */
public final class ContentHistoryDaoImpl implements ContentHistoryDao {
    private final j_2 database;
    /**
     * Binds one ContentHistory per call to the eight placeholders of the INSERT OR REPLACE
     * statement below.
     */
    private final androidx.room.c_2<ContentHistory> insertionAdapter;
    private final p clearStatement;

    public ContentHistoryDaoImpl(j_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new androidx.room.c_2<ContentHistory>(roomDatabase) {
            @Override
            public void a(b.i.a.f_2 statement, ContentHistory contentHistory) {
                // Placeholder indexes are 1-based and positional: index n fills the nth ? in c(),
                // whatever the field is called. Null fields are bound as SQL NULL through
                // bindNull.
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
            public String c() {
                // On a unique-key conflict SQLite deletes the existing row and inserts this one.
                // Saving a row for an existing key therefore overwrites every column, including
                // with nulls.
                return "INSERT OR REPLACE INTO `content_history` (`Content ID`,`Image URL`,`Release Date`,`Quality`,`Movie Name`,`Description`,`Video Type`,`Movie Type`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        new androidx.room.b_2<ContentHistory>(roomDatabase) {
            @Override
            public void a(b.i.a.f_2 statement, ContentHistory contentHistory) {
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
            public String c() {
                return "UPDATE OR ABORT `content_history` SET `Content ID` = ?,`Image URL` = ?,`Release Date` = ?,`Quality` = ?,`Movie Name` = ?,`Description` = ?,`Video Type` = ?,`Movie Type` = ? WHERE `Content ID` = ?";
            }
        };
        // There is no WHERE clause, so executing this empties the whole table.
        this.clearStatement = new p(roomDatabase) {
            @Override
            public String c() {
                return "DELETE FROM content_history";
            }
        };
    }

    /**
     * Removes every row. The statement is taken from clearStatement before the try and handed back
     * to it in finally, so it is returned whether or not the delete throws.
     */
    @Override
    public void clearAll() {
        this.database.b();
        b.i.a.f_2 statement = this.clearStatement.a();
        this.database.c();
        try {
            statement.executeUpdateDelete();
            this.database.k();
        } finally {
            this.database.e();
            this.clearStatement.a(statement);
        }
    }

    /**
     * Writes one row through the insertion adapter. A row with a conflicting key is replaced, not
     * duplicated.
     */
    @Override
    public void insert(ContentHistory contentHistory) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(contentHistory);
            this.database.k();
        } finally {
            this.database.e();
        }
    }

    /**
     * Returns every stored row in whatever order SQLite yields, since there is no ORDER BY. An
     * empty table gives an empty list, never null. The cursor and statement are released in
     * finally, even when reading throws.
     */
    @Override
    public List<ContentHistory> getAll() {
        m statement = m.b("SELECT * from content_history", 0);
        this.database.b();
        Cursor cursor = androidx.room.s.c_2.a(this.database, statement, false, null);
        try {
            // Column indexes are looked up once by name before the loop. The names contain spaces
            // and must match the backquoted column names in the insert SQL exactly.
            int contentIdColumn = androidx.room.s.b_2.a(cursor, "Content ID");
            int imageUrlColumn = androidx.room.s.b_2.a(cursor, "Image URL");
            int releaseDateColumn = androidx.room.s.b_2.a(cursor, "Release Date");
            int qualityColumn = androidx.room.s.b_2.a(cursor, "Quality");
            int movieNameColumn = androidx.room.s.b_2.a(cursor, "Movie Name");
            int descriptionColumn = androidx.room.s.b_2.a(cursor, "Description");
            int videoTypeColumn = androidx.room.s.b_2.a(cursor, "Video Type");
            int movieTypeColumn = androidx.room.s.b_2.a(cursor, "Movie Type");
            // getCount() presizes the list to the number of rows.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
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
            cursor.close();
            statement.b();
        }
    }
}
