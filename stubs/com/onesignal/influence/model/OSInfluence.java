// Stand-in for OneSignal 3.x's com.onesignal.influence.model.OSInfluence (an influence entry listed
// by the vendored com.onesignal.outcomes.domain.OSOutcomeEventsRepository). Nothing reads its members.
package com.onesignal.influence.model;

public class OSInfluence {
}
