/*
 * Collects a new password, checks it locally, then posts it with the phone number and code carried
 * in the launch intent. The click handler validates the input and builds a ForgetPassChangeObj.
 * CallChangePass sends it with Retrofit and shows the loader while the request runs. On a
 * non-error reply it moves to login and closes this screen, so back does not return here. The
 * server message is shown whether or not the reply is an error.
 */
package com.quatavex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quatavex.Models.ForgetPassword.ForgetPassChangeObj;
import com.quatavex.Models.ForgetPassword.ForgetPassModel;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of the password reset: takes the new password twice and sends it with the phone and
 * code from ForgetPassOTPActivity ("otp_phone", "otp_code") to forgot_pass_change, then opens the
 * login screen.
 */
public class NewPasswordActivity extends AppCompatActivity {
    private ImageView backButton;
    private Button savePassword;
    private TextView headerText;
    private EditText newpass, confirmpass;
    /**
     * Copied from the launching intent's extras in onCreate and sent unchanged; both stay null if
     * the extras are absent.
     */
    private String phone, otp;
    ProgressBar progressBar;
    NetworkServiceProvider serviceProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_password);
        serviceProvider = new NetworkServiceProvider(this);
        phone = getIntent().getStringExtra("otp_phone");
        otp = getIntent().getStringExtra("otp_code");
        headerText = findViewById(R.id.toolbar_common);
        backButton = findViewById(R.id.back_button);
        newpass = findViewById(R.id.newPassword);
        confirmpass = findViewById(R.id.confirmPassword);
        savePassword = findViewById(R.id.savePassword);
        progressBar = findViewById(R.id.materialLoader);
        headerText.setText(getString(R.string.new_password));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        savePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed before checking, so a password of only spaces counts as
                // empty and leading or trailing spaces are never sent.
                String new_password = newpass.getText().toString().trim();
                String confirm_password = confirmpass.getText().toString().trim();
                // Checks run in order and only the first failure is shown: empty new password,
                // empty confirmation, then mismatch; for example "abc" and "abd" pass the first
                // two and fail only the last.
                if (new_password.isEmpty()) {
                    Toast.makeText(NewPasswordActivity.this, getString(R.string.new_password_empty), Toast.LENGTH_LONG).show();
                } else if (confirm_password.isEmpty()) {
                    Toast.makeText(NewPasswordActivity.this, getString(R.string.confirm_password_empty), Toast.LENGTH_LONG).show();
                } else if (!confirm_password.equals(new_password)) {
                    Toast.makeText(NewPasswordActivity.this, getString(R.string.new_and_confirm_password_same), Toast.LENGTH_LONG).show();
                } else {
                    ForgetPassChangeObj obj = new ForgetPassChangeObj();
                    obj.setPhone(phone);
                    obj.setOtpForgot(otp);
                    obj.setNewPassword(new_password);
                    CallChangePass(obj);
                }
            }
        });
    }

    /**
     * Sends the change request only when Utility.isOnline reports a connection; otherwise it shows
     * a short no-internet toast and sends nothing.
     */
    public void CallChangePass(ForgetPassChangeObj obj) {
        if (Utility.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            serviceProvider.ForgetPasswordChange("https://api.service.example/apiv2/forgot_pass_change", obj).enqueue(new Callback<ForgetPassModel>() {
                @Override
                public void onResponse(Call<ForgetPassModel> call, Response<ForgetPassModel> response) {
                    progressBar.setVisibility(View.GONE);
                    // Retrofit leaves body() null for a non-2xx status, so such a reply only hides
                    // the loader and shows no message.
                    if (response.body() == null) {
                        return;
                    }
                    Utility.showToast(NewPasswordActivity.this, response.body().getMessage());
                    // On success the login screen opens and finish removes this screen from the
                    // back stack; on an error flag the user stays here, sees the message and can
                    // retry.
                    if (!response.body().getError()) {
                        startActivity(new Intent(NewPasswordActivity.this, LoginActivity.class));
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ForgetPassModel> call, Throwable t) {
                    // Network or parse failures are only logged, so the user sees the loader
                    // disappear with no toast.
                    progressBar.setVisibility(View.GONE);
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
