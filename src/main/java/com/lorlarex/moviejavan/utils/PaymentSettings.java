package com.lorlarex.moviejavan.utils;

/**
 * The payment part of the server's config, set by PaymentStatusActivity.loadConfig.
 */
public class PaymentSettings {
    public static String merchantId;
    public static String gatewayUrl;
    public static String callbackUrl;
    public static String gatewayKey;
    public static String adStatusCode;
    public static String currency;
    public static String price;
}
