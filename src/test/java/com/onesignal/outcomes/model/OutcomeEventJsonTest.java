/*
 * Tests how an outcome event and its sources become JSON: the id, the direct and indirect source
 * bodies, the weight and the timestamp. It also checks that parts left empty or null leave their
 * keys out.
 */
package com.onesignal.outcomes.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class OutcomeEventJsonTest {

    @Test
    public void eventJsonCarriesIdSourcesWeightAndTimestamp() throws Exception {
        OSOutcomeSourceBody direct = new OSOutcomeSourceBody(new JSONArray().put("n1"), new JSONArray().put("iam1"));
        // Name, a source with only a direct body, weight 2.5 and timestamp 1234.
        OSOutcomeEventParams event = new OSOutcomeEventParams("purchase", new OSOutcomeSource(direct, null), 2.5f, 1234L);

        JSONObject json = event.toJSONObject();
        assertEquals("purchase", json.getString("id"));
        JSONObject sources = json.getJSONObject("sources");
        // A null indirect body adds no "indirect" key.
        assertFalse(sources.has("indirect"));
        assertEquals("n1", sources.getJSONObject("direct").getJSONArray("notification_ids").getString(0));
        assertEquals("iam1", sources.getJSONObject("direct").getJSONArray("in_app_message_ids").getString(0));
        // The float 2.5 is exact in binary, so it reads back as a double with zero tolerance.
        assertEquals(2.5, json.getDouble("weight"), 0.0);
        assertEquals(1234L, json.getLong("timestamp"));
    }

    @Test
    public void emptyPartsAreLeftOut() throws Exception {
        // No weight, no timestamp (three-argument constructor), no source.
        JSONObject bare = new OSOutcomeEventParams("open", null, 0f).toJSONObject();
        // With weight 0, no timestamp and a null source, only the "id" key is left, so the object
        // has length 1.
        assertEquals(1, bare.length());
        assertEquals("open", bare.getString("id"));

        // A source with neither body gives an empty "sources" object.
        OSOutcomeEventParams unsourced = new OSOutcomeEventParams("open", new OSOutcomeSource(null, null), 1f);
        // A source with neither body counts as unattributed.
        assertTrue(unsourced.isUnattributed());
        assertEquals(0, unsourced.toJSONObject().getJSONObject("sources").length());

        // A body starts with two empty lists; a null list set later drops its key.
        OSOutcomeSourceBody body = new OSOutcomeSourceBody();
        // Comparing the whole string also fixes the key order: notification_ids before
        // in_app_message_ids.
        assertEquals("{\"notification_ids\":[],\"in_app_message_ids\":[]}", body.toJSONObject().toString());
        body.setNotificationIds(null);
        // setIndirectBody returns the source itself, which lets the call be chained straight into
        // toJSONObject.
        JSONObject indirect = new OSOutcomeSource(null, null).setIndirectBody(body).toJSONObject().getJSONObject("indirect");
        assertFalse(indirect.has("notification_ids"));
        assertTrue(indirect.has("in_app_message_ids"));
    }
}
