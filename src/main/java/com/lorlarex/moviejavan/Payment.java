package com.lorlarex.moviejavan;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen for a signed-in number without a plan. Callers only start it.
 */
public class Payment extends AppCompatActivity {
}
