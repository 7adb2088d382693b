/*
 * Collects a phone number, normalises it into an msisdn with a "98" prefix and sends it as a GET
 * query to the login URL from AppConfig. If the JSON reply has status "success", the number is
 * stored under "phonetemp" in the "push" preferences and ConfirmLogin is started. The "dark" flag
 * in the same preferences picks the theme before the layout is inflated. sendRequest shows a modal
 * progress dialog, and each of its listeners cancels it. The back key and the main button both
 * replace this screen with MainActivity.
 */
package com.lorlarex.moviejavan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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

public class CreateLogin extends AppCompatActivity {


    /**
     * Built in onCreate as non-cancelable, so it stays up until the response or error listener
     * cancels it.
     */
    private ProgressDialog progressDialog;

    private EditText phoneInput;
    private View rootView;
    private Button sendButton, mainButton;

    /**
     * Back starts MainActivity instead of popping the stack, and finish() removes this screen so
     * it is not returned to.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(CreateLogin.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SharedPreferences sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);

        boolean dark = sharedPreferences.getBoolean("dark", false);
        // setTheme has to run before super.onCreate and setContentView, or the views are inflated
        // with the manifest theme.
        if(dark){
            setTheme(R.style.AppThemeDark);
        }else{
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_login);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs a SELECT_CONTENT event naming this screen each time onCreate runs, re-creation such
        // as rotation included.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "activity_create_login");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("لطفا صبر کنید...");
        progressDialog.setCancelable(false);

        phoneInput = findViewById(R.id.phone_input);
        sendButton = findViewById(R.id.send);
        mainButton = findViewById(R.id.main);
        rootView = findViewById(R.id.background);

        // Only the dark case recolours the root view. The light look comes from the layout as it
        // stands.
        if(dark){
            rootView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty field is refused. Spaces or other non-digit text are passed on to
                // the request.
                if(phoneInput.getText().toString().equals("")){
                    new CustomToast(CreateLogin.this).showSuccessToast("شماره تلفن را وارد کنید");
                }else{
                    // Example: "۰۹۱۲۳۴۵۶۷۸۹" converts to "09123456789", and the regex strips the
                    // leading zero, giving "&&msisdn=989123456789". The (?!$) lookahead keeps the
                    // last character when every character is a zero, so "000" becomes "0".
                    String numberPhone = "&&msisdn="+"98" + convertDigits(phoneInput.getText().toString()).replaceFirst("^0+(?!$)", "");

                    String url = (new AppConfig().getCreateLoginUrl()+"&&deviceid=xyz"+numberPhone);

                    sendRequest(url);
                }
            }
        });

        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(CreateLogin.this, MainActivity.class));
                finish();

            }
        });

    }

    /**
     * Maps Persian digits to ASCII; any other character, an ASCII digit among them, is kept as it
     * is. CreateOtp normalises its number through it too.
     */
    public static String convertDigits(String in) {
        Map<Character, Character> digits = new HashMap<>();
        digits.put('۰', '0');
        digits.put('۱', '1');
        digits.put('۲', '2');
        digits.put('۳', '3');
        digits.put('۴', '4');
        digits.put('۵', '5');
        digits.put('۶', '6');
        digits.put('۷', '7');
        digits.put('۸', '8');
        digits.put('۹', '9');
        try {
            char[] inChars = in.toCharArray();
            String converted = in;
            // A character without a mapping is replaced by itself
            for (char ch : inChars) {
                converted = converted.replace(ch, digits.containsKey(ch) ? digits.get(ch) : ch);
            }
            return converted;
        } catch (Exception e) {
            return in;
        }
    }

    /**
     * Queues a bodiless GET for the given URL. Volley delivers both callbacks on the main thread,
     * so they can touch views and start activities directly.
     */
    private void sendRequest(String url) {

        progressDialog.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("JSONR", response.toString());

                // Cancelled before parsing, so the dialog closes on every reply, even when a key
                // is missing.
                progressDialog.cancel();

                try {
                    // Only "success" and "error" are acted on. Any other status, or a reply
                    // without "status" (JSONException), leaves the user on this screen with the
                    // dialog closed.
                    if(response.getString("status").equals("success")){

                        SharedPreferences pref = getSharedPreferences("push", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = pref.edit();
                        // The field is read again here, with the same normalisation as the msisdn,
                        // so the stored value equals the number that was sent.
                        edit.putString("phonetemp", "98"+convertDigits(phoneInput.getText().toString()).replaceFirst("^0+(?!$)", ""));
                        edit.apply();

                        Intent intent = new Intent(getApplicationContext(), ConfirmLogin.class);
                        startActivity(intent);
                        finish();

                    }else if(response.getString("status").equals("error")){
                        // Shows the status value itself as the message.
                        new CustomToast(CreateLogin.this).showSuccessToast(response.getString("status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Runs on network or HTTP failure. The dialog is closed and a generic error string
                // is shown.
                progressDialog.cancel();
                new CustomToast(CreateLogin.this).showSuccessToast(getString(R.string.error));

            }
        });

        VolleyManager volleyManager = new VolleyManager(this);
        volleyManager.addToRequestQueue(jsonObjectRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow only finishes this activity, unlike back, which starts MainActivity
        // first.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
