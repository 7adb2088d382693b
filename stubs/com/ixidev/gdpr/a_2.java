// Stand-in for the consent helper of com.ixidev.gdpr (its checker class, obfuscated a_2): c()
// answers the stored consent status, d_2. No consent form is shown, so it stays UNKNOWN unless set.
package com.ixidev.gdpr;

public final class a_2 {

    public enum d_2 {
        UNKNOWN, NON_PERSONALIZED, PERSONALIZED
    }

    private static d_2 status = d_2.UNKNOWN;

    public static d_2 c() {
        return status;
    }

    public static void setConsentStatus(d_2 consentStatus) {
        status = consentStatus;
    }
}
