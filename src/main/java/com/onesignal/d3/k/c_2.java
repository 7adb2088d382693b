package com.onesignal.d3.k;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 {
    private d_2 directBody;
    private d_2 indirectBody;

    public c_2(d_2 directBody, d_2 indirectBody) {
        this.directBody = directBody;
        this.indirectBody = indirectBody;
    }

    /**
     * Setters return this for chaining, e.g. new c_2(null, null).a(direct).b(indirect).
     */
    public c_2 a(d_2 directBody) {
        this.directBody = directBody;
        return this;
    }

    public d_2 a() {
        return this.directBody;
    }

    public c_2 b(d_2 indirectBody) {
        this.indirectBody = indirectBody;
        return this;
    }

    public d_2 b() {
        return this.indirectBody;
    }

    /**
     * Null bodies are skipped, so with both null the result is an empty object.
     */
    public JSONObject c() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        if (this.directBody != null) {
            jSONObject.put("direct", this.directBody.c());
        }
        if (this.indirectBody != null) {
            jSONObject.put("indirect", this.indirectBody.c());
        }
        return jSONObject;
    }

    @Override
    public String toString() {
        return "OSOutcomeSource{directBody=" + this.directBody + ", indirectBody=" + this.indirectBody + '}';
    }
}
