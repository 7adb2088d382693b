package com.lorlarex.moviejavan.room;

import android.content.Context;

import androidx.room.i_2;

import com.lorlarex.moviejavan.s.ContentHistory;

import java.util.ArrayList;

/**
 * Holds a ContentHistoryDB obtained in the constructor under the name "Content_DB". Every instance
 * makes its own call.
 */
public class ContentHistoryRepository {
    ContentHistoryDB database;

    public ContentHistoryRepository(Context context) {
        new ArrayList();
        this.database = (ContentHistoryDB) i_2.a(context, ContentHistoryDB.class, "Content_DB").b();
    }

    /**
     * The row is built inside run(), so nothing is written until that callback executes. The three
     * overrides below do nothing.
     */
    public void insert(final String contentId, final String movieName, final String quality, final String releaseDate, final String imageUrl, final String description, final String videoType,final String movieType) {
        e.a.a_2.a(new e.a.k.a_2() {
            @Override
            public void run() {
                ContentHistory contentHistory = new ContentHistory();
                contentHistory.setContentId(contentId);
                contentHistory.setMovieName(movieName);
                contentHistory.setQuality(quality);
                contentHistory.setReleaseDate(releaseDate);
                contentHistory.setImageUrl(imageUrl);
                contentHistory.setDescription(description);
                contentHistory.setVideoType(videoType);
                contentHistory.setMovieType(movieType);
                // A repeated contentId replaces the stored row through the DAO's INSERT OR
                // REPLACE.
                database.contentHistoryDao().insert(contentHistory);
            }
        }).a(e.a.h.b.a_2.a()).b(e.a.n.a_2.a()).a(new e.a.b_2() {
            @Override
            public void a(e.a.i.b_2 disposable) {

            }

            @Override
            public void a() {

            }

            @Override
            public void a(Throwable th) {

            }
        });
    }
}
