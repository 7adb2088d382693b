/*
 * Describes one scheduled program item that Gson maps from JSON. Each field has @SerializedName
 * giving its JSON key, plus @Expose, which only matters when Gson is built with
 * excludeFieldsWithoutExposeAnnotation. A key missing from the JSON leaves its field null.
 */
package com.lorlarex.moviejavan.s;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Program {

    @Expose
    @SerializedName("program_status")
    private String programStatus;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("video_url")
    private String videoUrl;

    public String getProgramStatus() {
        return programStatus;
    }

    public void setNote(String note) { }

    public String getTime() {
        return time;
    }

    public void setProgramStatus(String programStatus) {
        this.programStatus = programStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
