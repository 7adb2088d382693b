// Stand-in for the consent helper of com.ixidev.gdpr (its checker class; the names here are plain
// ones, not the library's): getConsentStatus() answers the stored ConsentStatus. No consent form is
// shown, so it stays UNKNOWN unless set.
package com.ixidev.gdpr;

public final class GdprConsent {

    public enum ConsentStatus {
        UNKNOWN, NON_PERSONALIZED, PERSONALIZED
    }

    private static ConsentStatus status = ConsentStatus.UNKNOWN;

    public static ConsentStatus getConsentStatus() {
        return status;
    }

    public static void setConsentStatus(ConsentStatus consentStatus) {
        status = consentStatus;
    }
}
