/*
 * Signs the user in with phone and password. onClick checks that neither field is blank, CallLogin
 * posts them with Retrofit, and a successful reply stores the profile and moves on to
 * QuataVexActivity. One onClick serves four views, including the background layout, whose tap
 * hides the keyboard. The password field switches masking when a touch lands on its right-hand
 * drawable. Forgot password opens DialogForgetPassword over this screen instead of starting
 * another activity.
 */
package com.quatavex.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.quatavex.QuataVexActivity;
import com.quatavex.DialogFragment.DialogForgetPassword;
import com.quatavex.Models.Login.LoginModel;
import com.quatavex.Models.Login.LoginObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen. The phone number typed in phoneInput is sent to the login call.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView lng;
    TextView login, register, forgotPassword;
    EditText phoneInput, password;
    /**
     * Current state of the eye toggle. It starts masked and flips on each tap of the icon.
     */
    boolean passwordMasked = true;
    LinearLayout layout;
    int login_condition = 0;
    NetworkServiceProvider serviceProvider;
    SharedPreferences pref;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        serviceProvider = new NetworkServiceProvider(this);
        pref = getSharedPreferences("sharepreference", 0);
        progressBar = findViewById(R.id.materialLoader);
        phoneInput = findViewById(R.id.email);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        register = findViewById(R.id.register);
        forgotPassword = findViewById(R.id.forgotPassword);
        layout = findViewById(R.id.login_layout);

        // A touch counts as an icon tap when its screen x lies within the right compound
        // drawable's width (index 2) of the field's right edge. For example, a right edge of 900
        // and an icon width of 60 means x >= 840. The layout must give the field a right drawable,
        // or that array slot is null and this throws. Returning true consumes the touch, so the
        // field does not handle it as well.
        password.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (event.getRawX() >= (password.getRight() - password
                        .getCompoundDrawables()[2].getBounds().width())) {

                    passwordMasked = !passwordMasked;
                    Utility.changeEyeIcon(password, passwordMasked);

                    return true;
                }
            }
            return false;
        });


        login.setOnClickListener(this);
        register.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);
        layout.setOnClickListener(this);


    }


    /**
     * When offline, this returns with a toast before any request is made. A null body is reported
     * as a server error, and an error flag shows the server's own message.
     */
    public void CallLogin(LoginObj obj) {
        if (Utility.isOnline(LoginActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            Call<LoginModel> call = serviceProvider.LoginCall("https://api.service.example/apiv2/customer_login", obj);
            call.enqueue(new Callback<LoginModel>() {
                @Override
                public void onResponse(@NonNull Call<LoginModel> call, @NonNull final Response<LoginModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Utility.showToast(LoginActivity.this, getString(R.string.server_error));
                        return;
                    }
                    if (response.body().getError()) {
                        Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    } else if (!response.body().getError()) {
                        // The profile is stored before QuataVexActivity starts. The fields are
                        // cleared and this screen finishes, so back does not return to login.
                        Utility.Save_UserProfile(LoginActivity.this, response.body().getResult());
                        startActivity(new Intent(LoginActivity.this, QuataVexActivity.class));
                        phoneInput.setText("");
                        password.setText("");
                        finish();


                    }
                }

                @Override
                public void onFailure(@NonNull Call<LoginModel> call, @NonNull Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    // Any transport failure is reported with the no-internet message.
                    Toast.makeText(LoginActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            Toast.makeText(LoginActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.login_layout:
                Utility.hideKeyboard(LoginActivity.this);


                break;
            case R.id.login:


                // Trimmed text is used for the blank checks, but the untrimmed text is what gets
                // sent.
                if (phoneInput.getText().toString().trim().isEmpty()) {
                    Utility.showToast(LoginActivity.this, getString(R.string.mobikle_empty));
                } else if (password.getText().toString().trim().isEmpty()) {
                    Utility.showToast(LoginActivity.this, getString(R.string.password_empty));
                } else {
                    LoginObj obj = new LoginObj();
                    obj.setPhone(phoneInput.getText().toString());
                    obj.setPassword(password.getText().toString());
                    CallLogin(obj);
                }

                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forgotPassword:
                // Opens the recovery flow as a dialog on top of the login screen.
                new DialogForgetPassword().show(getSupportFragmentManager(), "");
                break;


        }
    }

}
