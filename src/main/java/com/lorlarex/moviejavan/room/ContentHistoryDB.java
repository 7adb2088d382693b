package com.lorlarex.moviejavan.room;

import androidx.room.RoomDatabase;

/**
 * The viewing history database ("Content_DB"); Room.databaseBuilder builds ContentHistoryDB_Impl.
 */
public abstract class ContentHistoryDB extends RoomDatabase {

    public abstract ContentHistoryDao contentHistoryDao();
}
