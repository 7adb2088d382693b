package com.lorlarex.moviejavan;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Started by the lists with its extras; only a target here.
 */
public class SearchResultActivity extends AppCompatActivity {
}
