/*
 * Collects email, password, display name and username on a sign-up form, checks them locally, and
 * posts them through SignupService. A successful reply passes to saveLoginState, which stores the
 * user in two preference files and the local database. It then calls loadAccount, which fetches
 * the subscription status, caches it and restarts the app at MainActivity in a fresh task. One
 * non-cancelable progress dialog, created in onCreate, stays up across this asynchronous chain,
 * and the callbacks that end the chain cancel it. saveLoginState and loadAccount are static and
 * take the activity and dialog as arguments, so another screen can run the same steps.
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
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorlarex.moviejavan.api.ApiClient;
import com.lorlarex.moviejavan.api.model.PaymentResponse;
import com.lorlarex.moviejavan.api.service.SignupService;
import com.lorlarex.moviejavan.api.service.SubscriptionService;
import com.lorlarex.moviejavan.api.model.User;
import com.lorlarex.moviejavan.database.DatabaseHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity {

    /**
     * idInput holds the username, sent as the last signup argument; unlike the other three fields
     * it is not checked before sending.
     */
    private EditText nameInput, emailInput, passwordInput, idInput;

    private Button submitButton;

    private ProgressDialog progressDialog;

    private View mainView;

    /**
     * The progress dialog stays up across the whole chain. On success it is cancelled only in
     * loadAccount. On an "error" status, an error reply without a body or a network failure it is
     * cancelled here.
     */
    private void registerUser(String email, String password, String displayName, String username) {

        progressDialog.show();

        ApiClient.createFallbackClient().create(SignupService.class)
                .signup(AppConfig.movieApiKey, email, password, displayName, username)
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {

                        User user = response.body();
                        // An error status has no body: handled as a failure.
                        if (user == null) {
                            // Calling onFailure directly reuses its toast and dialog cancel; the
                            // HttpException carries the HTTP code and message into the toast text.
                            onFailure(call, new HttpException(response));
                            return;
                        }

                        // The status is compared as an exact, case-sensitive string, and only
                        // "success" and "error" are acted on.
                        if (user.getStatus().equals("success")){

                            new com.lorlarex.moviejavan.utils.CustomToast(SignUpActivity.this).showSuccessToast("Successfully registered");
                            // Name and id come from the reply, the email from the form field; the
                            // dialog is handed on so loadAccount can close it after the second
                            // request.
                            saveLoginState(SignUpActivity.this, progressDialog, user,
                                    user.getName(),
                                    emailInput.getText().toString(),
                                    user.getUserId()
                            );

                        }else if (user.getStatus().equals("error")){
                            // On an error status the server's data field becomes the toast
                            // message.
                            new com.lorlarex.moviejavan.utils.CustomToast(SignUpActivity.this).showErrorToast(user.getData());
                            progressDialog.cancel();
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {

                        // The exception message is appended with no separator, so it runs directly
                        // after the fixed text.
                        new com.lorlarex.moviejavan.utils.CustomToast(SignUpActivity.this).showErrorToast("Something went wrong." + t.getMessage());

                        t.printStackTrace();
                        progressDialog.cancel();
                    }
                });
    }

    /**
     * Fetches the subscription status for the user just saved. Only an HTTP 200 with a
     * non-null body updates the cache and moves on to the main screen; anything else shows an error
     * and closes the progress dialog.
     */
    private static void loadAccount(final AppCompatActivity activity, final ProgressDialog progressDialog, String userId){

        ApiClient.createFallbackClient().create(SubscriptionService.class)
                .getSubscriptionStatus(AppConfig.movieApiKey, userId)
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {

                        // Both checks are needed: a 200 with an empty body would otherwise pass
                        // null into insertActiveStatus.
                        if (response.code() == 200 && response.body() != null){

                            PaymentResponse paymentResponse = response.body();

                            DatabaseHelper session = new DatabaseHelper(activity);

                            session.clearActiveStatus();
                            session.insertActiveStatus(paymentResponse);

                            // redirect to home activity
                            Intent intent = new Intent(activity, MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every activity in the
                            // current task, so MainActivity becomes the root and Back cannot
                            // return to sign-up or login.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                            activity.finish();

                            // The dialog is cancelled only after navigation has started, so it
                            // covers the whole chain until the screen switch.
                            progressDialog.cancel();
                        } else {
                            // Non-200 codes and a null body share onFailure, which shows a generic
                            // localized error instead of any server text.
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {

                        t.printStackTrace();

                        new com.lorlarex.moviejavan.utils.CustomToast(activity).showErrorToast(activity.getResources().getString(R.string.error_set_value));
                        progressDialog.cancel();
                    }
                });

    }

    /**
     * Writes the same name, email and id to two preference files, "login_status" and "user". Only
     * "login_status" also gets the "login_status" flag. It then replaces the cached user row and
     * continues with loadAccount. LoginActivity saves a signed-in user through it too.
     */
    public static void saveLoginState(AppCompatActivity activity, ProgressDialog progressDialog, User user, String name, String email, String id) {
        // MODE_PRIVATE is the inherited static Context constant, so it resolves inside this static
        // method.
        SharedPreferences prefs = activity.getSharedPreferences("login_status", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("name", name);
        editor.putString("email", email);
        editor.putString("id", id);
        editor.putBoolean("status", true);
        editor.putBoolean("login_status", true);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in this process already see the values.
        editor.apply();
        prefs = activity.getSharedPreferences("user", MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("name", name);
        editor.putString("email", email);
        editor.putString("id", id);
        editor.putBoolean("status", true);
        editor.apply();

        // The user row is replaced before loadAccount runs; SubscriptionActivity shows its plan
        // card only when both this row and the status row exist.
        DatabaseHelper session = new DatabaseHelper(activity);
        session.clearUserData();
        session.insertUserData(user);

        // The lookup uses the User object's id, not the id argument; when called from registerUser
        // both are user.getUserId().
        loadAccount(activity, progressDialog, user.getUserId());
    }

    /**
     * The pattern is compiled on every call, and matches() requires the whole string to fit; the
     * input is not trimmed, so leading or trailing spaces fail.
     */
    public boolean isValidEmail(String email) {
        Pattern pattern;
        Matcher matcher;
        // Local part: one or more letters, digits or listed symbols. After the @ comes either four
        // dot-separated groups of one to three digits in square brackets, or one or more letter,
        // digit or hyphen labels each followed by a dot and ending in two or more letters, so a
        // domain with no dot fails.
        final String EMAIL_PATTERN = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView to style the inflated
        // views; the flag comes from the "push" preference file that the other screens read too.
        SharedPreferences prefsDark = getSharedPreferences("push", MODE_PRIVATE);
        boolean dark = prefsDark.getBoolean("dark", false);
        if (dark) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(R.style.AppTheme_Light);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Only the light theme recolors the toolbar; the dark theme keeps the layout's color.
        if (!dark) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.content_color));
        }

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("ثبت نام");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Logs a select_content analytics event naming this screen each time onCreate runs.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "sign_up_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Non-cancelable, so Back cannot dismiss it while requests run; only the callbacks close
        // it.
        progressDialog = new ProgressDialog(SignUpActivity.this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);

        nameInput = findViewById(R.id.activity_sign_up_name);
        emailInput = findViewById(R.id.activity_sign_up_email);
        passwordInput = findViewById(R.id.activity_sign_up_password);
        idInput = findViewById(R.id.activity_sign_up_username);
        submitButton = findViewById(R.id.activity_sign_up_submit);
        mainView = findViewById(R.id.sign_up_layout);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in the order email, password, name, and stop at the first failure
                // with its own toast; password and name only need to be non-empty.
                if (!isValidEmail(emailInput.getText().toString())) {
                    // There was error
                    new com.lorlarex.moviejavan.utils.CustomToast(SignUpActivity.this).showErrorToast("please enter valid email");
                } else if (passwordInput.getText().toString().equals("")) {

                    new com.lorlarex.moviejavan.utils.CustomToast(SignUpActivity.this).showErrorToast("please enter password");

                } else if (nameInput.getText().toString().equals("")) {

                    new com.lorlarex.moviejavan.utils.CustomToast(SignUpActivity.this).showErrorToast("please enter name");

                } else {
                    // There was no error
                    String api_url = "&&email=" + emailInput.getText().toString();
                    String password_url = "&&password=" + passwordInput.getText().toString();
                    String name_url = "&&name=" + nameInput.getText().toString();
                    String user_url = new com.lorlarex.moviejavan.utils.AppConfig().getSignUpUrl() + api_url + password_url + name_url;

                    // Raw field text is sent untrimmed, in the order email, password, display
                    // name, username that signup takes.
                    registerUser(
                            emailInput.getText().toString(),
                            passwordInput.getText().toString(),
                            nameInput.getText().toString(),
                            idInput.getText().toString()
                    );
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow simply finishes this screen and reports the item as handled.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
