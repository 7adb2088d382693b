package com.onesignal.d3.k;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {
    private JSONArray notificationIds;
    private JSONArray inAppMessagesIds;

    /**
     * Both id lists start empty rather than null.
     */
    public d_2() {
        this(new JSONArray(), new JSONArray());
    }

    public d_2(JSONArray jSONArray, JSONArray jSONArray2) {
        this.notificationIds = jSONArray;
        this.inAppMessagesIds = jSONArray2;
    }

    /**
     * a() and a(JSONArray) hold in-app message ids; b() and b(JSONArray) hold notification ids.
     */
    public JSONArray a() {
        return this.inAppMessagesIds;
    }

    public void a(JSONArray jSONArray) {
        this.inAppMessagesIds = jSONArray;
    }

    public JSONArray b() {
        return this.notificationIds;
    }

    public void b(JSONArray jSONArray) {
        this.notificationIds = jSONArray;
    }

    public JSONObject c() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // Both keys are always written; a null array set through a setter drops its key, since
        // org.json removes a mapping put with null.
        jSONObject.put("notification_ids", this.notificationIds);
        jSONObject.put("in_app_message_ids", this.inAppMessagesIds);
        return jSONObject;
    }

    @Override
    public String toString() {
        return "OSOutcomeSourceBody{notificationIds=" + this.notificationIds + ", inAppMessagesIds=" + this.inAppMessagesIds + '}';
    }
}
