package com.lorlarex.moviejavan.room;

import com.lorlarex.moviejavan.s.PlayerHistory;

/**
 * insert runs an UPDATE and update runs an INSERT OR REPLACE, as the method docs describe.
 */
public interface PlayerHistoryDao {

    /**
     * Gets the history entry for a media id, or null if there is none.
     *
     * @param mediaId the media id
     */
    PlayerHistory getById(final String mediaId);

    /**
     * Updates an existing history entry.
     *
     * @param history the history
     */
    void insert(PlayerHistory history);

    /**
     * Inserts a history entry, replacing one with the same media id.
     *
     * @param history the history
     */
    void update(PlayerHistory history);

}
