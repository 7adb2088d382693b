/*
 * Opens the Room database named Content_DB and saves content history entries without blocking the
 * caller. insert builds a ContentHistory from its eight arguments inside an RxJava Completable and
 * passes it to the DAO's insert. subscribeOn sends that work to the io scheduler, and the
 * callbacks come back on the main thread, where they do nothing.
 */
package com.lorlarex.moviejavan.room;

import android.content.Context;

import androidx.room.Room;

import com.lorlarex.moviejavan.s.ContentHistory;

import java.util.ArrayList;

public class ContentHistoryRepository {
    /**
     * build() makes a new database instance, so each repository holds its own connection to
     * Content_DB.
     */
    ContentHistoryDB database;

    public ContentHistoryRepository(Context context) {
        new ArrayList();
        this.database = (ContentHistoryDB) Room.databaseBuilder(context, ContentHistoryDB.class, "Content_DB").build();
    }

    /**
     * Returns at once and the row is written later on an io thread. An exception from the DAO
     * reaches only onError, which is empty, so the caller never sees it.
     */
    public void insert(final String contentId, final String movieName, final String quality, final String releaseDate, final String imageUrl, final String description, final String videoType,final String movieType) {
        io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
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
                database.contentHistoryDao().insert(contentHistory);
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.CompletableObserver() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable th) {

            }
        });
    }
}
