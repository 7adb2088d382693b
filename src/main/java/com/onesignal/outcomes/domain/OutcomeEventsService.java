package com.onesignal.outcomes.domain;

import com.onesignal.OneSignalApiResponseHandler;

import org.json.JSONObject;

public interface OutcomeEventsService {
    /**
     * Returns nothing, so any result can reach the caller only through the response handler.
     */
    void sendOutcomeEvent(JSONObject object, OneSignalApiResponseHandler responseHandler);
}
