/*
 * Handles the code-entry step of login. The user types a code, and the code plus the number saved
 * earlier under "phonetemp" are appended to the login-confirm URL and sent as a Volley GET. On a
 * "success" reply, the number and a sign-in flag are saved in the "push" preferences. A second
 * request then asks for the subscription status, and its answer opens MainActivity or
 * PurchasePlanActivity. The skip button and the back key go to MainActivity without saving
 * anything.
 */
package com.lorlarex.moviejavan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorlarex.moviejavan.utils.AppConfig;
import com.lorlarex.moviejavan.utils.CustomToast;
import com.lorlarex.moviejavan.utils.VolleyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmLogin extends AppCompatActivity {
    private EditText pinInput;
    private Button submitButton;
    private ProgressDialog progressDialog;
    private Button skipButton;
    private View rootView;
    /**
     * Read once in onCreate from "phonetemp" and set to the string "0" when nothing was saved
     * there. This exact value goes into both request URLs and into the saved "phone" entry.
     */
    private String phoneNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences pref = getSharedPreferences("push",MODE_PRIVATE);
        boolean isDark = pref.getBoolean("dark", false);
        phoneNumber = pref.getString("phonetemp","0");


        if (!isDark){
            setTheme(R.style.AppTheme_push);
        }else {
            setTheme(R.style.AppTheme_push_dark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_login);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "activity_confirm_login");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent("select_content", bundle);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("لطفا صبر کنید...");
        // Not cancellable, so the back key cannot dismiss it while the first request runs; only
        // the two callbacks in verifyPin hide it.
        progressDialog.setCancelable(false);

        pinInput = findViewById(R.id.pinInput);
        submitButton = findViewById(R.id.submit);
        skipButton = findViewById(R.id.skip);

        rootView = findViewById(R.id.root);

        // Light mode keeps the layout's own background; only dark mode paints the root view with
        // the dark color.
        if (isDark) {
            rootView.setBackgroundColor(getResources().getColor(R.color.darkbackgorund));
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getSharedPreferences("push", MODE_PRIVATE);
                // Only an empty field is rejected; spaces or letters are sent as typed.
                if (pinInput.getText().toString().equals("")) {
                    new CustomToast(ConfirmLogin.this).showSuccessToast("کد را وارد کنید");}
                else {
                    String pinCode = pinInput.getText().toString();
                    // Parameters are joined with a "&&" prefix. With code 1234 and no saved
                    // number, the URL becomes getLoginConfirmUrl() + "&&pincode=1234&&msisdn=0".
                    String pincode2 = "&&pincode=" +pinCode;
                    String msisdn = "&&msisdn=" + phoneNumber;
                    AppConfig appConfig = new AppConfig();
                    String loginUrlWithParams = appConfig.getLoginConfirmUrl() +pincode2 +msisdn;
                    verifyPin(loginUrlWithParams);
                }
            }
        });

        // Skipping writes no preferences and calls finish, so this screen is not left on the back
        // stack under MainActivity.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmLogin.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Back does the same as skip: it opens MainActivity rather than returning to the previous
     * screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ConfirmLogin.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the prepared URL and reacts to the "status" field of the JSON reply. On "success" it
     * saves the sign-in data and chains the subscription-status request. On "error" it shows that
     * text, and on a network failure it shows the network-error string. The method returns at
     * once, because both results arrive later in callbacks.
     */
    private void verifyPin(String loginurl) {
        progressDialog.show();
        final JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, loginurl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden before parsing, so the dialog closes even when the reply has no "status"
                // key and getString throws.
                progressDialog.cancel();
                try {
                    if (response.getString("status").equals("success")) {
                        SharedPreferences sp = getSharedPreferences("push", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        // apply() writes in the background, but the new "phone" and "signinstatus"
                        // = "1" values are visible to other reads in this process right away.
                        edit.putString("phone", phoneNumber);
                        edit.putString("signinstatus", "1");
                        edit.apply();


                        String msisdn = "&&msisdn=" + phoneNumber;
                        AppConfig appConfig = new AppConfig();
                        // For example, with number 0 this gives getSubscriptionStatusUrl() +
                        // "&&msisdn=0".
                        String statusUrl = appConfig.getSubscriptionStatusUrl() + msisdn;

                        // No progress dialog is shown for this second request, so the screen stays
                        // usable while it runs.
                        final JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, statusUrl, null, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // "success" opens MainActivity and "nok" opens PurchasePlanActivity; any
                                    // other status keeps the user here with no message.
                                    if (response.getString("status").equals("success")) {
                                        startActivity(new Intent(ConfirmLogin.this, MainActivity.class));
                                        finish();
                                    }else if (response.getString("status").equals("nok")){
                                        startActivity(new Intent(ConfirmLogin.this, PurchasePlanActivity.class));
                                        finish();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                            // The sign-in data is already saved by this point; a failure of the
                            // status request shows the network error.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                new CustomToast(ConfirmLogin.this).showSuccessToast(getString(R.string.error_network));
                            }
                        });

                        new VolleyManager(ConfirmLogin.this).addToRequestQueue(jsObjRequest);

                    } else if (response.getString("status").equals("error")) {
                        new CustomToast(ConfirmLogin.this).showSuccessToast(response.getString("status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure of the first request saves nothing, so the user can send the
                // code again.
                progressDialog.cancel();
                new CustomToast(ConfirmLogin.this).showSuccessToast(getString(R.string.error_network));
            }
        });

        new VolleyManager(ConfirmLogin.this).addToRequestQueue(jsObjRequest);

    }


    /**
     * The up button only finishes this screen, unlike back, which opens MainActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
