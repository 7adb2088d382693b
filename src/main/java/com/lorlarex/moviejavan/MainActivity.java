package com.lorlarex.moviejavan;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen, opened by the splash (PaymentStatusActivity). Until the question is answered
 * ("avalinejra" in the "push" preferences) it opens activity_question instead. Its layout holds
 * NavigationFragment, which shows the bottom tabs; the tab last picked there is kept in
 * currentTab (1 = home ... 5). Its options menu opens the other screens.
 */
public class MainActivity extends AppCompatActivity {

    public static int currentTab = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getSharedPreferences("push", MODE_PRIVATE).getBoolean("avalinejra", false)) {
            startActivity(new Intent(this, activity_question.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.menu_create_login: screen = CreateLogin.class; break;
            case R.id.menu_create_otp: screen = CreateOtp.class; break;
            case R.id.menu_sign_up: screen = SignUpActivity.class; break;
            case R.id.menu_subscription: screen = SubscriptionActivity.class; break;
            case R.id.menu_search: screen = SearchActivity.class; break;
            case R.id.menu_history: screen = ContentHistory.class; break;
            case R.id.menu_terms: screen = TermsActivity.class; break;
            case R.id.menu_about: screen = AboutUs.class; break;
            case R.id.menu_contact: screen = ContactUs.class; break;
            default: return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, screen));
        return true;
    }
}
