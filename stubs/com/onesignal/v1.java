// Stand-in for OneSignal 3.x's com.onesignal.v1 (the outcome request callback type named by the
// vendored com.onesignal.d3.j interfaces). Nothing calls into it, so it has no members.
package com.onesignal;

public interface v1 {
}
