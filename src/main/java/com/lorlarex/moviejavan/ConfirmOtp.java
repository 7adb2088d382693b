/*
 * Handles the one-time-code step. The entered code has its Persian digits turned into ASCII
 * digits, and it is sent with the number saved under "phonetemp" as a Volley GET to the
 * OTP-confirm URL. On a "success" reply, only the "phone" preference is saved and MainActivity
 * opens; no subscription check follows. The skip button and the back key also open MainActivity.
 * toEnglishDigits reads the static digit map to do the conversion.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOtp extends AppCompatActivity {
    private EditText otpInput;
    private Button submitButton;
    private ProgressDialog progressDialog;
    private Button skipButton;
    private View rootView;
    /**
     * Taken from "phonetemp" in onCreate, and set to the string "0" when nothing was stored.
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
        setContentView(R.layout.activity_confirm_otp);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "activity_confirm_otp");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent("select_content", bundle);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("لطفا صبر کنید...");
        progressDialog.setCancelable(false);
        otpInput = findViewById(R.id.pinInput);
        submitButton = findViewById(R.id.submit);
        skipButton = findViewById(R.id.skip);

        rootView = findViewById(R.id.root);

        if (isDark) {
            rootView.setBackgroundColor(getResources().getColor(R.color.darkbackgorund));
            // Dark mode also swaps the submit button's background for the dark drawable, on top of
            // the root color.
            submitButton.setBackground(getResources().getDrawable(R.drawable.btn_dark));
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getSharedPreferences("push", MODE_PRIVATE);
                if (otpInput.getText().toString().equals("")) {
                    new CustomToast(ConfirmOtp.this).showSuccessToast("کد را وارد کنید");}
                else {
                    // e.g. "۱۲۳۴" and "12۳4" both become "1234".
                    String pinCode = toEnglishDigits(otpInput.getText().toString());
                    String pincode2 = "&&pincode=" +pinCode;
                    // The field is rewritten with the converted digits, so the user sees the same
                    // code that was sent.
                    otpInput.setText(toEnglishDigits(otpInput.getText().toString()));
                    String msisdn = "&&msisdn=" + phoneNumber;
                    AppConfig appConfig = new AppConfig();
                    // For code "۱۲۳۴" and no saved number, the URL becomes getOtpConfirmUrl() +
                    // "&&pincode=1234&&msisdn=0".
                    String loginUrlWithParams = appConfig.getOtpConfirmUrl() +pincode2 +msisdn;
                    verifyOtp(loginUrlWithParams);
                }
            }
        });

        // Skipping saves nothing and removes this screen from the back stack.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmOtp.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ConfirmOtp.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the OTP URL and reads "status" from the reply. "success" saves the number and opens
     * MainActivity, "error" shows that word, and a network failure shows the network-error string.
     * The progress dialog is hidden in both callbacks.
     */
    private void verifyOtp(String loginurl) {
        progressDialog.show();
        final JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, loginurl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden before parsing, so a reply with no "status" key still closes the dialog.
                progressDialog.cancel();
                try {
                    if (response.getString("status").equals("success")) {
                        SharedPreferences sp = getSharedPreferences("push", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        // Unlike ConfirmLogin, no "signinstatus" flag is written here.
                        edit.putString("phone", phoneNumber);
                        edit.apply();

                        startActivity(new Intent(ConfirmOtp.this, MainActivity.class));
                        finish();

                    } else if (response.getString("status").equals("error")) {
                        new CustomToast(ConfirmOtp.this).showSuccessToast(response.getString("status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                new CustomToast(ConfirmOtp.this).showSuccessToast(getString(R.string.error_network));
            }
        });

        new VolleyManager(ConfirmOtp.this).addToRequestQueue(jsObjRequest);

    }

    // Persian digits mapped to ASCII digits
    private static final Map numbers = new HashMap() {{
        // Keys and values are boxed Character objects. Lookups with a char work through
        // autoboxing, and because the Map is raw, get returns Object, which is why toEnglishDigits
        // casts it.
        put('۰', '0');
        put('۱', '1');
        put('۲', '2');
        put('۳', '3');
        put('۴', '4');
        put('۵', '5');
        put('۶', '6');
        put('۷', '7');
        put('۸', '8');
        put('۹', '9');
    }};

    // Characters that are not Persian digits are kept as they are
    public String toEnglishDigits(String phoneNumber) {
        try {
            String result = phoneNumber;
            // Each character replaces all of its occurrences in result. A repeated character
            // repeats work that has already been done, but the outcome is the same, e.g. "۱۱۲" →
            // "112".
            for (char c : phoneNumber.toCharArray()) {
                // A character with no entry is replaced by itself.
                result = result.replace(c, numbers.containsKey(c) ? (Character) numbers.get(c) : c);
            }
            return result;
        } catch (Exception e) {
            // A null argument throws inside the try and comes back as null.
            return phoneNumber;
        }
    }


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
