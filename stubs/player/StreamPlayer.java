// Stand-in for the ExoPlayer video player and the Google Cast session behind DetailsActivity and
// DetailsActivity2, which can't be had here. It plays nothing: it keeps the stream it was last
// asked to play or cast, and no Cast device is ever connected.
package player;

public final class StreamPlayer {

    /** Stands in for the Cast MediaInfo built from the current stream. */
    public static final class MediaInfo {
        public final String url;
        public final String type;

        public MediaInfo(String url, String type) {
            this.url = url;
            this.type = type;
        }
    }

    public static String playingUrl;
    public static String playingType;
    public static MediaInfo castingMedia;

    private StreamPlayer() {
    }

    public static void play(String url, String type) {
        playingUrl = url;
        playingType = type;
    }

    public static boolean isCastConnected() {
        return false;
    }

    public static void cast(MediaInfo mediaInfo) {
        castingMedia = mediaInfo;
    }
}
