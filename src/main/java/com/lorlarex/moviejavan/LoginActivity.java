package com.lorlarex.moviejavan;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sign-in screen. Callers only start it.
 */
public class LoginActivity extends AppCompatActivity {
}
