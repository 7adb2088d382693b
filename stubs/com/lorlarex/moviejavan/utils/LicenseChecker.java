package com.lorlarex.moviejavan.utils;

/**
 * Stand-in for the app's licence authority (session-state licence), which can't be had.
 * It always refuses: no key is ever valid.
 */
public class LicenseChecker {
    public static boolean isLicenseKeyValid(String key) {
        return false;
    }
}
