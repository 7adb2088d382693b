package com.lorlarex.moviejavan.utils;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

/**
 * Size conversion and the share action used by the lists and detail dialogs.
 */
public class DimensionUtils {

    /**
     * Converts density-independent pixels to whole pixels for this device.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Opens the system share sheet with the given text.
     */
    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void shareTitle(Context context, String text) {
        share(context, text);
    }

    public static void shareText(Context context, String text) {
        share(context, text);
    }
}
