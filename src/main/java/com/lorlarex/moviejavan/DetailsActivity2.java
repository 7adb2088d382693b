package com.lorlarex.moviejavan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import player.StreamPlayer;

/**
 * The second form of the details screen (AppConfig.alternateType picks which one opens), opened
 * with the extras "vType" and "id". Holds what the list adapters reach through it: the open screen
 * and the stream they hand to the player or to Cast (both stand-ins, see stubs/player).
 */
public class DetailsActivity2 extends AppCompatActivity {
    public static final String TAG = "DetailsActivity2";
    /** The details screen now open, finished by adapters that open the other details screen. */
    public static Activity currentActivity;

    private String streamUrl;
    private String streamSeason;
    private String streamEpisode;
    private String streamType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        // The adapters shown here log through DetailsActivity's analytics fields.
        DetailsActivity.analytics = FirebaseAnalytics.getInstance(this);
        DetailsActivity.firebaseAnalytics = DetailsActivity.analytics;
        DetailsActivity.seriesAnalytics = DetailsActivity.analytics;
    }

    public boolean isCasting() {
        return StreamPlayer.isCastConnected();
    }

    public void playStream(String url, String type, Context context) {
        StreamPlayer.play(url, type);
    }

    public void setStreamType(String type) {
        streamType = type;
    }

    public void setStreamUrl(String url, String season, String episode) {
        streamUrl = url;
        streamSeason = season;
        streamEpisode = episode;
    }

    public StreamPlayer.MediaInfo buildCastMediaInfo() {
        return new StreamPlayer.MediaInfo(streamUrl, streamType);
    }

    public void castMediaInfo(Context context, View anchor, StreamPlayer.MediaInfo mediaInfo) {
        StreamPlayer.cast(mediaInfo);
    }
}
