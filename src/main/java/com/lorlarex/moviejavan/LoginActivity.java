package com.lorlarex.moviejavan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorlarex.moviejavan.api.ApiClient;
import com.lorlarex.moviejavan.api.model.User;
import com.lorlarex.moviejavan.api.service.LoginService;
import com.lorlarex.moviejavan.utils.CustomToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Email sign-in screen. A signed-in user is saved as SignUpActivity saves a new one, which loads
 * the subscription status and then opens the main screen.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText emailInput, passwordInput;

    private ProgressDialog progressDialog;

    /**
     * The progress dialog stays up on success until SignUpActivity.loadAccount opens the main
     * screen. On an "error" status, an error reply without a body or a network failure it is
     * cancelled here.
     */
    private void login(final String email, String password) {

        progressDialog.show();

        ApiClient.createFallbackClient().create(LoginService.class)
                .login(AppConfig.movieApiKey, email, password)
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {

                        User user = response.body();
                        // An error status has no body: handled as a failure.
                        if (user == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }

                        if (user.getStatus().equals("success")) {
                            // As at sign-up, the stored email is the text typed into the form.
                            SignUpActivity.saveLoginState(LoginActivity.this, progressDialog, user,
                                    user.getName(), email, user.getUserId());
                        } else if (user.getStatus().equals("error")) {
                            new CustomToast(LoginActivity.this).showErrorToast(user.getData());
                            progressDialog.cancel();
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {

                        t.printStackTrace();
                        new CustomToast(LoginActivity.this).showErrorToast(getString(R.string.error_network));
                        progressDialog.cancel();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView.
        if (getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false)) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(R.style.AppTheme_Light);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        emailInput = findViewById(R.id.activity_login_email);
        passwordInput = findViewById(R.id.activity_login_password);

        findViewById(R.id.activity_login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = emailInput.getText().toString();
                String password = passwordInput.getText().toString();

                if (email.isEmpty() || password.isEmpty()) {
                    new CustomToast(LoginActivity.this).showErrorToast(getString(R.string.error_set_value));
                } else {
                    login(email, password);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
