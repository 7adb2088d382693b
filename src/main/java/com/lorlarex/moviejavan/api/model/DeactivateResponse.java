package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The deactivate_account reply: "success", or "error" with the reason in data.
 */
public class DeactivateResponse {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("data")
    private String data;

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
