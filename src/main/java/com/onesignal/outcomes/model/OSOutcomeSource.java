/*
 * Holds an optional direct and an optional indirect OSOutcomeSourceBody and serializes them as a
 * JSON object under "direct" and "indirect", each value being that body's own JSON. Both bodies
 * can be replaced after construction, so a source can be built from nulls and filled later in one
 * chained expression.
 */
package com.onesignal.outcomes.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OSOutcomeSource {
    /**
     * OSOutcomeEventParams.isUnattributed treats a source with this and indirectBody both null
     * like having no source at all.
     */
    private OSOutcomeSourceBody directBody;
    private OSOutcomeSourceBody indirectBody;

    public OSOutcomeSource(OSOutcomeSourceBody directBody, OSOutcomeSourceBody indirectBody) {
        this.directBody = directBody;
        this.indirectBody = indirectBody;
    }

    /**
     * Setters return this for chaining.
     */
    public OSOutcomeSource setDirectBody(OSOutcomeSourceBody directBody) {
        this.directBody = directBody;
        return this;
    }

    public OSOutcomeSourceBody getDirectBody() {
        return this.directBody;
    }

    public OSOutcomeSource setIndirectBody(OSOutcomeSourceBody indirectBody) {
        this.indirectBody = indirectBody;
        return this;
    }

    public OSOutcomeSourceBody getIndirectBody() {
        return this.indirectBody;
    }

    /**
     * Null bodies are skipped, so with both null the result is an empty object.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        if (this.directBody != null) {
            jSONObject.put("direct", this.directBody.toJSONObject());
        }
        if (this.indirectBody != null) {
            jSONObject.put("indirect", this.indirectBody.toJSONObject());
        }
        return jSONObject;
    }

    @Override
    public String toString() {
        return "OSOutcomeSource{directBody=" + this.directBody + ", indirectBody=" + this.indirectBody + '}';
    }
}
