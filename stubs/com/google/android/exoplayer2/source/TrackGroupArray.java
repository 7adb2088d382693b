// Stand-in for ExoPlayer's com.google.android.exoplayer2.source.TrackGroupArray: the track groups
// a renderer is offered, each given here by the labels of its tracks. Field length is the group
// count.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public final int length;
    private final String[][] groups;

    public TrackGroupArray(String[]... groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public String[] getTrackLabels(int groupIndex) {
        return groups[groupIndex];
    }
}
