/*
 * Gson model holding a user's active and past subscriptions as two DatedItem lists; each starts
 * empty, so a reply that lacks a key leaves that list empty.
 */
package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's subscriptions, the running ones and the ended ones.
 */
public class SubscriptionHistory {

    @Expose
    @SerializedName("active_subscription")
    private List<DatedItem> activeSubscriptions = new ArrayList<>();

    @Expose
    @SerializedName("inactive_subscription")
    private List<DatedItem> pastSubscriptions = new ArrayList<>();

    /**
     * Returns a new list with the same elements, so adding to or removing from it leaves the field
     * unchanged, whereas getPastSubscriptions hands out the field itself.
     */
    public List<Object> getActiveSubscriptions() {
        return new ArrayList<Object>(activeSubscriptions);
    }

    public List<DatedItem> getPastSubscriptions() {
        return pastSubscriptions;
    }
}
