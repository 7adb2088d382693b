/*
 * Shows a second contact screen that uses the same light or dark theme choice as the other
 * screens. It sets the layout's toolbar as the action bar and wires a floating button to show a
 * message. Unlike ContactUs, it logs no analytics event.
 */
package com.lorlarex.moviejavan;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class ContactUs2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences pref = getSharedPreferences("push",MODE_PRIVATE);
        boolean isDark = pref.getBoolean("dark", false);

        if (!isDark){
            setTheme(R.style.AppTheme_push);
        }else {
            setTheme(R.style.AppTheme_push_dark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        // Each click shows a long Snackbar with a fixed English message, anchored to the clicked
        // button.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

}
