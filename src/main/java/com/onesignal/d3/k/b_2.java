package com.onesignal.d3.k;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
    private String outcomeId;
    private c_2 outcomeSource;
    private Float weight;
    private long timestamp;

    public b_2(String str, c_2 outcomeSource, float f) {
        // The timestamp defaults to 0, which f() leaves out of the JSON.
        this(str, outcomeSource, f, 0L);
    }

    public b_2(String str, c_2 outcomeSource, float f, long j) {
        this.outcomeId = str;
        this.outcomeSource = outcomeSource;
        this.weight = Float.valueOf(f);
        this.timestamp = j;
    }

    public String a() {
        return this.outcomeId;
    }

    public void a(long j) {
        this.timestamp = j;
    }

    public c_2 b() {
        return this.outcomeSource;
    }

    public long c() {
        return this.timestamp;
    }

    public Float d() {
        return this.weight;
    }

    /**
     * True when there is no source or when neither of its bodies is set.
     */
    public boolean e() {
        return this.outcomeSource == null || (this.outcomeSource.a() == null && this.outcomeSource.b() == null);
    }

    public JSONObject f() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("id", this.outcomeId);
        c_2 outcomeSource = this.outcomeSource;
        if (outcomeSource != null) {
            // A source whose bodies are both null still adds an empty "sources" object.
            jSONObject.put("sources", outcomeSource.c());
        }
        // A weight of 0 or below is omitted; e.g. 0.0f gives no "weight" key.
        if (this.weight.floatValue() > 0.0f) {
            jSONObject.put("weight", this.weight);
        }
        // Only positive timestamps are written, so the three-argument constructor's 0 never
        // appears.
        if (this.timestamp > 0) {
            jSONObject.put("timestamp", this.timestamp);
        }
        return jSONObject;
    }

    @Override
    public String toString() {
        return "OSOutcomeEventParams{outcomeId='" + this.outcomeId + '\'' + ", outcomeSource=" + this.outcomeSource + ", weight=" + this.weight + ", timestamp=" + this.timestamp + '}';
    }
}
