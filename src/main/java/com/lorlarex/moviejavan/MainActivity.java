package com.lorlarex.moviejavan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher. Its layout holds NavigationFragment, which shows the bottom tabs; the tab last
 * picked there is kept in currentTab (1 = home ... 5).
 */
public class MainActivity extends AppCompatActivity {

    public static int currentTab = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
