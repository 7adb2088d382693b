package com.lorlarex.moviejavan.room;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.lorlarex.moviejavan.s.PlayerHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlayerHistoryRepositoryTest {

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return condition.getAsBoolean();
    }

    private static Long position(PlayerHistoryDao dao, String id) {
        PlayerHistory history = dao.getById(id);
        return history == null ? null : history.getMediaPosition();
    }

    @Test
    public void insertStoresAndOverwritesPositionWhileDeleteRunsTheUpdate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PlayerHistoryRepository repository = new PlayerHistoryRepository(context);
        PlayerHistoryDao dao = Room.databaseBuilder(context, PlayerHistoryDB.class, "Player_DB")
                .allowMainThreadQueries().build().playerHistoryDao();

        repository.insert("m1", 100L);
        assertTrue(waitFor(() -> Long.valueOf(100L).equals(position(dao, "m1"))));
        repository.insert("m1", 250L);
        assertTrue(waitFor(() -> Long.valueOf(250L).equals(position(dao, "m1"))));

        // delete runs the DAO's insert, an UPDATE: the row stays, with the given position.
        repository.delete("m1", 0L);
        assertTrue(waitFor(() -> Long.valueOf(0L).equals(position(dao, "m1"))));
        assertNull(dao.getById("m2"));
    }
}
