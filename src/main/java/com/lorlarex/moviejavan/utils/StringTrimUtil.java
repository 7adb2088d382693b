package com.lorlarex.moviejavan.utils;

/**
 * Strips a given character from both ends of a string.
 */
public class StringTrimUtil {

    public static String trim(String text, char ch) {
        int start = 0;
        int end = text.length();
        while (start < end && text.charAt(start) == ch) {
            start++;
        }
        while (end > start && text.charAt(end - 1) == ch) {
            end--;
        }
        return text.substring(start, end);
    }
}
