package com.lorlarex.moviejavan.room;

import com.lorlarex.moviejavan.s.ContentHistory;

import java.util.List;

/**
 * Reads and writes the content_history table (viewing history).
 */
public interface ContentHistoryDao {

    /**
     * Inserts a history entry, replacing one with the same content id.
     */
    void insert(ContentHistory contentHistory);

    /**
     * Returns every stored entry.
     */
    List<ContentHistory> getAll();

    /**
     * Removes every entry.
     */
    void clearAll();
}
