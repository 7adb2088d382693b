/*
 * Opens the Room database named Player_DB and writes playback positions on RxJava's io scheduler;
 * completion and error callbacks run on the main thread and are empty. insert calls the DAO's
 * update, which upserts through INSERT OR REPLACE. delete calls the DAO's insert, which runs
 * UPDATE OR ABORT on the row for that id. Both methods return before the write happens, so the
 * caller cannot tell when it finished or whether it worked.
 */
package com.lorlarex.moviejavan.room;

import android.content.Context;

import androidx.room.Room;

import com.lorlarex.moviejavan.s.PlayerHistory;

import java.util.ArrayList;

public class PlayerHistoryRepository {
    PlayerHistoryDB database;

    public PlayerHistoryRepository(Context context) {
        new ArrayList();
        this.database = (PlayerHistoryDB) Room.databaseBuilder(context, PlayerHistoryDB.class, "Player_DB").build();
    }

    /**
     * For example, insert("m1", 5000) when m1 already has a row replaces that row, leaving one m1
     * row with position 5000.
     */
    public void insert(final String mediaId, final long mediaPosition) {
        io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() {
                PlayerHistory playerHistory = new PlayerHistory();
                playerHistory.setMediaId(mediaId);
                playerHistory.setMediaPosition(mediaPosition);
                database.playerHistoryDao().update(playerHistory);
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.CompletableObserver() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onError(Throwable th) {

            }
        });
    }

    /**
     * Sends the write down the UPDATE OR ABORT path. An existing row for mediaId gets
     * mediaPosition, an unknown id leaves the table unchanged, and no row is removed.
     */
    public void delete(final String mediaId, final long mediaPosition) {
        io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() {
                PlayerHistory playerHistory = new PlayerHistory();
                playerHistory.setMediaId(mediaId);
                playerHistory.setMediaPosition(mediaPosition);
                database.playerHistoryDao().insert(playerHistory);
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.CompletableObserver() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onError(Throwable th) {

            }
        });
    }
}
