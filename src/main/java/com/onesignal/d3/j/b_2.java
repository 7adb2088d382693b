package com.onesignal.d3.j;

import com.onesignal.v1;

import org.json.JSONObject;

public interface b_2 {
    /**
     * Returns nothing, so any result can reach the caller only through the v1 callback.
     */
    void a(JSONObject jSONObject, v1 callback);
}
