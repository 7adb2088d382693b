package com.lorlarex.moviejavan.room;

import android.content.Context;

import androidx.room.i_2;

import com.lorlarex.moviejavan.s.PlayerHistory;

import java.util.ArrayList;

public class PlayerHistoryRepository {
    PlayerHistoryDB database;

    public PlayerHistoryRepository(Context context) {
        new ArrayList();
        this.database = (PlayerHistoryDB) i_2.a(context, PlayerHistoryDB.class, "Player_DB").b();
    }

    /**
     * Calls the DAO's update, which is INSERT OR REPLACE. The first save for an id creates its
     * row, and later saves overwrite the position.
     */
    public void insert(final String mediaId, final long mediaPosition) {
        e.a.a_2.a(new e.a.k.a_2() {
            @Override
            public void run() {
                PlayerHistory playerHistory = new PlayerHistory();
                playerHistory.setMediaId(mediaId);
                playerHistory.setMediaPosition(mediaPosition);
                database.playerHistoryDao().update(playerHistory);
            }
        }).a(e.a.h.b.a_2.a()).b(e.a.n.a_2.a()).a(new e.a.b_2() {
            @Override
            public void a() {

            }

            @Override
            public void a(e.a.i.b_2 disposable) {

            }

            @Override
            public void a(Throwable th) {

            }
        });
    }

    /**
     * Calls the DAO's insert, which runs the UPDATE. It sets the stored position for an existing
     * id, removes no row, and writes nothing when the id is absent.
     */
    public void delete(final String mediaId, final long mediaPosition) {
        e.a.a_2.a(new e.a.k.a_2() {
            @Override
            public void run() {
                PlayerHistory playerHistory = new PlayerHistory();
                playerHistory.setMediaId(mediaId);
                playerHistory.setMediaPosition(mediaPosition);
                database.playerHistoryDao().insert(playerHistory);
            }
        }).a(e.a.h.b.a_2.a()).b(e.a.n.a_2.a()).a(new e.a.b_2() {
            @Override
            public void a() {

            }

            @Override
            public void a(e.a.i.b_2 disposable) {

            }

            @Override
            public void a(Throwable th) {

            }
        });
    }
}
