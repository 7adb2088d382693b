/*
 * Shows the contact screen. It applies the light or dark theme from the "dark" preference before
 * inflating the layout, installs the layout's toolbar as the action bar and logs a select_content
 * analytics event that names this screen.
 */
package com.lorlarex.moviejavan;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ContactUs extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences pref = getSharedPreferences("push", MODE_PRIVATE);
        boolean isDark = pref.getBoolean("dark", false);

        if (!isDark) {
            setTheme(R.style.AppTheme_push);
        } else {
            setTheme(R.style.AppTheme_push_dark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // The toolbar must come from the freshly inflated layout, so this lookup has to follow
        // setContentView.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "activity_contact_us");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent("select_content", bundle);

    }




}
