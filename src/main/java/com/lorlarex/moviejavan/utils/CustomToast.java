package com.lorlarex.moviejavan.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast with the given text. Success and error toasts differ only in name.
 */
public class CustomToast {

    private final Context context;

    public CustomToast(Context context) {
        this.context = context;
    }

    public void showSuccessToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
