/*
 * Declares the storage and network operations for outcome events. These read, save and remove
 * saved OSOutcomeEventParams, filter influences by outcome name, and store and read back a set of
 * unattributed unique outcome strings. They also send a measure request whose result arrives only
 * through a OneSignalApiResponseHandler.
 */
package com.onesignal.outcomes.domain;

import com.onesignal.OneSignalApiResponseHandler;
import com.onesignal.influence.model.OSInfluence;
import com.onesignal.outcomes.model.OSOutcomeEventParams;

import java.util.List;
import java.util.Set;

/**
 * Outcome events are passed as OSOutcomeEventParams; ids are exchanged as sets of strings.
 */
public interface OSOutcomeEventsRepository {
    List<OSOutcomeEventParams> getSavedOutcomeEvents();

    List<OSInfluence> getNotCachedUniqueOutcome(String name, List<OSInfluence> influences);

    void removeEvent(OSOutcomeEventParams event);

    void requestMeasureOutcomeEvent(String appId, int deviceType, OSOutcomeEventParams event, OneSignalApiResponseHandler responseHandler);

    void saveUnattributedUniqueOutcomeEventsSentByChannel(Set<String> unattributedUniqueOutcomeEvents);

    Set<String> getUnattributedUniqueOutcomeEventsSentByChannel();

    void saveOutcomeEvent(OSOutcomeEventParams event);

    void saveUniqueOutcomeNotifications(OSOutcomeEventParams event);
}
