/*
 * Groups the notification ids and in-app message ids of an outcome source as two JSON arrays and
 * writes them under notification_ids and in_app_message_ids. The arrays are held by reference, so
 * changes made through the getters show up in later toJSONObject output.
 */
package com.onesignal.outcomes.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSOutcomeSourceBody {
    private JSONArray notificationIds;
    private JSONArray inAppMessagesIds;

    /**
     * Starts with two empty arrays, so toJSONObject writes both keys as [] instead of leaving them
     * out.
     */
    public OSOutcomeSourceBody() {
        this(new JSONArray(), new JSONArray());
    }

    public OSOutcomeSourceBody(JSONArray notificationIds, JSONArray inAppMessagesIds) {
        this.notificationIds = notificationIds;
        this.inAppMessagesIds = inAppMessagesIds;
    }

    /**
     * The in-app message ids and the notification ids each have a getter and a setter.
     */
    public JSONArray getInAppMessagesIds() {
        return this.inAppMessagesIds;
    }

    public void setInAppMessagesIds(JSONArray inAppMessagesIds) {
        this.inAppMessagesIds = inAppMessagesIds;
    }

    public JSONArray getNotificationIds() {
        return this.notificationIds;
    }

    public void setNotificationIds(JSONArray notificationIds) {
        this.notificationIds = notificationIds;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // JSONObject.put with a null value removes the key, so a setter given null makes that key
        // disappear from the output.
        jSONObject.put("notification_ids", this.notificationIds);
        jSONObject.put("in_app_message_ids", this.inAppMessagesIds);
        return jSONObject;
    }

    @Override
    public String toString() {
        return "OSOutcomeSourceBody{notificationIds=" + this.notificationIds + ", inAppMessagesIds=" + this.inAppMessagesIds + '}';
    }
}
