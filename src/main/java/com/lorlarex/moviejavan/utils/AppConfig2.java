package com.lorlarex.moviejavan.utils;

import com.lorlarex.moviejavan.api.model.UserEntry;
import com.lorlarex.moviejavan.model.summary.CountrySummary;
import com.lorlarex.moviejavan.model.summary.GenreSummary;

import java.util.List;

/**
 * Global mutable state shared through static fields. The lists start as null, so readers must
 * check for null before using them.
 */
public class AppConfig2 {


    public static String orientation = "vertical";

    public static boolean isDownloading = false;

    public static boolean isSearching = false;

    public static boolean showAds = true;

    public static boolean showNotifications = true;


    public static List<CountrySummary> categories = null;
    public static List<GenreSummary> movies = null;
    public static List<UserEntry> users = null;

}
