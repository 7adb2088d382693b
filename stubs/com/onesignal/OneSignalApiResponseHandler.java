// Stand-in for OneSignal 3.x's com.onesignal.OneSignalApiResponseHandler (the outcome request
// callback type named by the vendored com.onesignal.outcomes.domain interfaces). Nothing calls into
// it, so it has no members.
package com.onesignal;

public interface OneSignalApiResponseHandler {
}
