package com.lorlarex.moviejavan.room;

import androidx.room.RoomDatabase;

/**
 * The player position database ("Player_DB"); Room.databaseBuilder builds PlayerHistoryDB_Impl.
 */
public abstract class PlayerHistoryDB extends RoomDatabase {

    public abstract PlayerHistoryDao playerHistoryDao();
}
