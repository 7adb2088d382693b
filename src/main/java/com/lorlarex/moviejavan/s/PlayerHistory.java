/*
 * Holds a media id and a playback position for player_history. The position is a primitive long,
 * so it starts at 0 and cannot be null, but the id can be null.
 */
package com.lorlarex.moviejavan.s;

public class PlayerHistory {
    private String mediaId;

    private long mediaPosition;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaPosition(long mediaPosition) {
        this.mediaPosition = mediaPosition;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public long getMediaPosition() {
        return mediaPosition;
    }

}
