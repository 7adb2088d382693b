/*
 * Holds one outcome event (id, optional source, weight and timestamp) and converts it to JSON. The
 * id key is always written. The sources, weight and timestamp keys are added only when the source
 * is non-null or the weight or timestamp is above zero. isUnattributed reports whether the source
 * carries any attribution body.
 */
package com.onesignal.outcomes.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OSOutcomeEventParams {
    private String outcomeId;
    private OSOutcomeSource outcomeSource;
    private Float weight;
    private long timestamp;

    public OSOutcomeEventParams(String outcomeId, OSOutcomeSource outcomeSource, float weight) {
        // The timestamp defaults to 0, which toJSONObject() leaves out of the JSON.
        this(outcomeId, outcomeSource, weight, 0L);
    }

    public OSOutcomeEventParams(String outcomeId, OSOutcomeSource outcomeSource, float weight, long timestamp) {
        this.outcomeId = outcomeId;
        this.outcomeSource = outcomeSource;
        // Always boxed from a primitive, so the weight is never null and toJSONObject can unbox it
        // safely.
        this.weight = Float.valueOf(weight);
        this.timestamp = timestamp;
    }

    public String getOutcomeId() {
        return this.outcomeId;
    }

    /**
     * The only field that changes after construction; a timestamp set above zero starts appearing
     * in the JSON.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public OSOutcomeSource getOutcomeSource() {
        return this.outcomeSource;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public Float getWeight() {
        return this.weight;
    }

    /**
     * A source whose direct and indirect bodies are both null counts the same as no source. A
     * source with only an indirect body is attributed.
     */
    public boolean isUnattributed() {
        return this.outcomeSource == null || (this.outcomeSource.getDirectBody() == null && this.outcomeSource.getIndirectBody() == null);
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("id", this.outcomeId);
        OSOutcomeSource outcomeSource = this.outcomeSource;
        if (outcomeSource != null) {
            jSONObject.put("sources", outcomeSource.toJSONObject());
        }
        // Weights of 0 or below are left out, e.g. 2.5 gives "weight":2.5 while 0 adds no key.
        if (this.weight.floatValue() > 0.0f) {
            jSONObject.put("weight", this.weight);
        }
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
