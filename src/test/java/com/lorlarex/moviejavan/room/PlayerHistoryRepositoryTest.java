/*
 * Checks that PlayerHistoryRepository writes to the Room database named Player_DB off the calling
 * thread. It reads the same database through its own DAO and polls with TestServer.waitFor until
 * the stored position matches. position gives null while no row exists, so each wait simply keeps
 * polling until the write lands.
 */
package com.lorlarex.moviejavan.room;

import android.content.Context;

import androidx.room.Room;

import com.lorlarex.moviejavan.TestServer;
import com.lorlarex.moviejavan.s.PlayerHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerHistoryRepositoryTest {

    private static Long position(PlayerHistoryDao dao, String id) {
        PlayerHistory history = dao.getById(id);
        return history == null ? null : history.getMediaPosition();
    }

    @Test
    public void insertStoresAndOverwritesPositionWhileDeleteRunsTheUpdate() {
        Context context = RuntimeEnvironment.getApplication();
        PlayerHistoryRepository repository = new PlayerHistoryRepository(context);
        // Same database name as the repository, so this DAO sees its writes.
        // allowMainThreadQueries lets the polling run on the test thread.
        PlayerHistoryDao dao = Room.databaseBuilder(context, PlayerHistoryDB.class, "Player_DB")
                .allowMainThreadQueries().build().playerHistoryDao();

        repository.insert("m1", 100L);
        TestServer.waitFor(() -> Long.valueOf(100L).equals(position(dao, "m1")));
        repository.insert("m1", 250L);
        // A second insert for "m1" overwrites the position instead of keeping 100.
        TestServer.waitFor(() -> Long.valueOf(250L).equals(position(dao, "m1")));

        // delete runs the DAO's insert, an UPDATE: the row stays, with the given position.
        repository.delete("m1", 0L);
        TestServer.waitFor(() -> Long.valueOf(0L).equals(position(dao, "m1")));
    }
}
