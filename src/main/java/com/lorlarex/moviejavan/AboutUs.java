/*
 * Shows the about screen. It picks a light or dark theme from the saved "dark" preference,
 * inflates the layout and keeps a reference to the content text view. It then logs one
 * select_content analytics event that names this screen.
 */
package com.lorlarex.moviejavan;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AboutUs extends AppCompatActivity  {

    private TextView contentText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The "dark" flag defaults to false, so a fresh install gets the light theme. setTheme has
        // to run before super.onCreate and setContentView for the chosen style to reach the
        // inflated views.
        SharedPreferences pref = getSharedPreferences("push",MODE_PRIVATE);
        boolean isDark = pref.getBoolean("dark", false);

        if (!isDark){
            setTheme(R.style.AppTheme_push);
        }else {
            setTheme(R.style.AppTheme_push_dark);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        contentText = findViewById(R.id.content);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "activity_about_us");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent("select_content", bundle);

    }



}
