package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user's subscription status: "active" with the plan and its "year-month-day" expiry, or
 * "inactive".
 */
public class PaymentResponse {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("package_title")
    private String planName;

    @Expose
    @SerializedName("expire_date")
    private String expireDate;

    public String getStatus() {
        return status;
    }

    public String getPlanName() {
        return planName;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
