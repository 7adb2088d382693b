/*
 * Sends the normalised phone number to the OTP URL from AppConfig and branches on the reply's
 * status. With "issub", the number is stored under "phone" and the app returns to MainActivity.
 * With "success", it goes under "phonetemp" and ConfirmOtp opens. With "error", a toast is shown.
 * The theme, analytics and progress-dialog handling work as in CreateLogin, but here the back key
 * is disabled. Exits are the main button, the toolbar home item, or a successful reply.
 */
package com.lorlarex.moviejavan;

import android.app.ProgressDialog;
import android.content.Context;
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

public class CreateOtp extends AppCompatActivity {

    /**
     * Non-cancelable and shown only during a request. Both Volley listeners cancel it.
     */
    private ProgressDialog progressDialog;

    private EditText phoneInput;
    private View rootView;
    private Button sendButton, mainButton;

    /**
     * Back only shows a toast, so the system back key never leaves this screen.
     */
    @Override
    public void onBackPressed() {
        new CustomToast(CreateOtp.this).showSuccessToast("دکمه برگشت در این صفحه غیرفعال است");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SharedPreferences sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);

        boolean dark = sharedPreferences.getBoolean("dark", false);
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it.
        if(dark){
            setTheme(R.style.AppThemeDark);
        }else{
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_otp);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Records a SELECT_CONTENT event naming this screen on every onCreate.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "activity_create_otp");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("لطفا صبر کنید...");
        progressDialog.setCancelable(false);

        phoneInput = findViewById(R.id.phone_input);
        sendButton = findViewById(R.id.send);
        mainButton = findViewById(R.id.main);
        rootView = findViewById(R.id.background);

        // In dark mode, both the root background and the send button drawable are swapped, since
        // the layout defines the light look.
        if(dark){
            rootView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            sendButton.setBackground(getResources().getDrawable(R.drawable.button_answer_dark));
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty field is rejected. Any other text goes on to normalisation.
                if(phoneInput.getText().toString().equals("")){
                    new CustomToast(CreateOtp.this).showSuccessToast("شماره تلفن را وارد کتید");
                }else{
                    // Normalised as in CreateLogin: digits converted, leading zeros stripped.
                    String numberPhone = "&&msisdn="+"98" + CreateLogin.convertDigits(phoneInput.getText().toString()).replaceFirst("^0+(?!$)", "");

                    // A fixed deviceid is appended, then the msisdn query parameter.
                    String url = (new AppConfig().getCreateOtpUrl()+"&&deviceid=xyz"+numberPhone);

                    sendRequest(url);
                }
            }
        });

        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(CreateOtp.this, MainActivity.class));
                finish();

            }
        });

    }

    /**
     * Shows the dialog and queues a bodiless GET. Responses arrive on the main thread, where the
     * branches below start activities.
     */
    private void sendRequest(String url) {

        progressDialog.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Cancelled first so the dialog closes whatever the status turns out to be.
                progressDialog.cancel();

                try {
                    // "issub" skips confirmation: the number is kept under "phone" rather than
                    // "phonetemp", and MainActivity opens directly.
                    if(response.getString("status").equals("issub")){

                        SharedPreferences pref = getSharedPreferences("push", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = pref.edit();
                        // The field is re-read and normalised the same way as the msisdn that was
                        // sent, so the stored key matches it.
                        edit.putString("phone", "98"+CreateLogin.convertDigits(phoneInput.getText().toString()).replaceFirst("^0+(?!$)", ""));
                        edit.apply();

                        startActivity(new Intent(CreateOtp.this, MainActivity.class));
                        finish();


                    }else if(response.getString("status").equals("success")){

                        SharedPreferences pref = getSharedPreferences("push", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = pref.edit();
                        // Stored under "phonetemp" as the msisdn sent, e.g. "09123456789" gives
                        // "989123456789". apply() updates the in-memory copy at once, so the next
                        // activity reads it.
                        edit.putString("phonetemp", "98"+CreateLogin.convertDigits(phoneInput.getText().toString()).replaceFirst("^0+(?!$)", ""));
                        edit.apply();

                        // Started from the application context, and this screen is finished so it
                        // cannot be returned to.
                        Intent intent = new Intent(getApplicationContext(), ConfirmOtp.class);
                        startActivity(intent);
                        finish();

                    }else if(response.getString("status").equals("error")){
                        // Shows the status value as the message. Statuses other than the three
                        // handled ones leave the screen unchanged.
                        new CustomToast(CreateOtp.this).showSuccessToast(response.getString("status"));
                    }
                } catch (JSONException e) {
                    // A reply without a "status" key ends here, with the dialog already closed and
                    // no message shown.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or HTTP failure closes the dialog and shows the generic error string.
                progressDialog.cancel();
                new CustomToast(CreateOtp.this).showSuccessToast(getString(R.string.error));

            }
        });

        // A VolleyManager is made for each request and the request is handed to its queue.
        VolleyManager volleyManager = new VolleyManager(this);
        volleyManager.addToRequestQueue(jsonObjectRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes the screen, even though the back key is blocked.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
