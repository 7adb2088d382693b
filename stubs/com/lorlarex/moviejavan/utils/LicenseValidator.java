package com.lorlarex.moviejavan.utils;

/**
 * Stand-in for the app's licence authority (ad-status licence), which can't be had.
 * It always refuses: no code is ever valid.
 */
public class LicenseValidator {
    public static boolean isValidLicense(String code) {
        return false;
    }
}
