package com.onesignal.d3.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class OutcomeEventJsonTest {

    @Test
    public void eventJsonCarriesIdSourcesWeightAndTimestamp() throws Exception {
        d_2 direct = new d_2(new JSONArray().put("n1"), new JSONArray().put("iam1"));
        b_2 event = new b_2("purchase", new c_2(direct, null), 2.5f, 1234L);

        JSONObject json = event.f();
        assertEquals("purchase", json.getString("id"));
        JSONObject sources = json.getJSONObject("sources");
        assertFalse(sources.has("indirect"));
        assertEquals("n1", sources.getJSONObject("direct").getJSONArray("notification_ids").getString(0));
        assertEquals("iam1", sources.getJSONObject("direct").getJSONArray("in_app_message_ids").getString(0));
        assertEquals(2.5, json.getDouble("weight"), 0.0);
        assertEquals(1234L, json.getLong("timestamp"));
    }

    @Test
    public void emptyPartsAreLeftOut() throws Exception {
        // No weight, no timestamp (three-argument constructor), no source.
        JSONObject bare = new b_2("open", null, 0f).f();
        assertEquals(1, bare.length());
        assertEquals("open", bare.getString("id"));

        // A source with neither body gives an empty "sources" object.
        b_2 unsourced = new b_2("open", new c_2(null, null), 1f);
        assertTrue(unsourced.e());
        assertEquals(0, unsourced.f().getJSONObject("sources").length());

        // A body starts with two empty lists; a null list set later drops its key.
        d_2 body = new d_2();
        assertEquals("{\"notification_ids\":[],\"in_app_message_ids\":[]}", body.c().toString());
        body.b(null);
        JSONObject indirect = new c_2(null, null).b(body).c().getJSONObject("indirect");
        assertFalse(indirect.has("notification_ids"));
        assertTrue(indirect.has("in_app_message_ids"));
    }
}
