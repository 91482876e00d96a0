/*
 * Login screen that reuses the login layout but finishes after a successful login instead of
 * starting the main screen. In onCreate it reads position and number from AppStorePreferences.
 * After login it stores the profile and posts both values in a sticky LCModel on EventBus before
 * finishing. Forgot password posts a sticky LoginDetailModel with login set to 1 and then opens
 * DialogForgetDetailPass. While started, the activity is registered on EventBus and closes itself
 * when a SuccessModel is posted.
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

import com.quatavex.DialogFragment.DialogForgetDetailPass;
import com.quatavex.EventBusModel.LCModel;
import com.quatavex.EventBusModel.LoginDetailModel;
import com.quatavex.EventBusModel.SuccessModel;
import com.quatavex.Models.Login.LoginModel;
import com.quatavex.Models.Login.LoginObj;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView lng;
    TextView login, register, forgotPassword;
    EditText phoneInput, password;
    boolean passwordMasked = true;
    LinearLayout layout;
    int login_condition = 0;
    NetworkServiceProvider serviceProvider;
    SharedPreferences pref;
    ProgressBar progressBar;
    /**
     * Read once in onCreate from stored preferences and passed on unchanged in the LCModel after
     * login.
     */
    int position, number;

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
        position = AppStorePreferences.getInt(LoginDetailActivity.this, "position");
        number = AppStorePreferences.getInt(LoginDetailActivity.this, "number");

        // Uses the same eye-toggle hit test as the plain login screen. Touches whose x falls
        // within the right drawable's width of the field's right edge switch masking and are
        // consumed.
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


    public void CallLogin(LoginObj obj) {
        if (Utility.isOnline(LoginDetailActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            Call<LoginModel> call = serviceProvider.LoginCall("https://api.service.example/apiv2/customer_login", obj);
            call.enqueue(new Callback<LoginModel>() {
                @Override
                public void onResponse(@NonNull Call<LoginModel> call, @NonNull final Response<LoginModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Utility.showToast(LoginDetailActivity.this, getString(R.string.server_error));
                        return;
                    }
                    if (response.body().getError()) {
                        Toast.makeText(LoginDetailActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    } else if (!response.body().getError()) {
                        // The profile is saved before the event is posted.
                        Utility.Save_UserProfile(LoginDetailActivity.this, response.body().getResult());
                        LCModel model = new LCModel();
                        model.setNumber_count(number);
                        model.setPosition(position);
                        // Posted sticky, so a subscriber that registers later still receives the
                        // latest LCModel.
                        EventBus.getDefault().postSticky(model);

                        phoneInput.setText("");
                        password.setText("");
                        // Finishing returns to whichever screen started this one; no new activity
                        // is opened.
                        finish();


                    }
                }

                @Override
                public void onFailure(@NonNull Call<LoginModel> call, @NonNull Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(LoginDetailActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            Toast.makeText(LoginDetailActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.login_layout:
                Utility.hideKeyboard(LoginDetailActivity.this);


                break;
            case R.id.login:


                // The blank checks use trimmed text, while the untrimmed text is sent.
                if (phoneInput.getText().toString().trim().isEmpty()) {
                    Utility.showToast(LoginDetailActivity.this, getString(R.string.mobikle_empty));
                } else if (password.getText().toString().trim().isEmpty()) {
                    Utility.showToast(LoginDetailActivity.this, getString(R.string.password_empty));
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
                // The sticky model is posted before the dialog is shown, so it is already
                // available when the dialog looks for it.
                LoginDetailModel model = new LoginDetailModel();
                model.setLogin(1);
                EventBus.getDefault().postSticky(model);
                new DialogForgetDetailPass().show(getSupportFragmentManager(), "");
                break;


        }
    }

    /**
     * Registration lasts only between onStart and onStop, so getSuccessModel is not called while
     * the activity is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any SuccessModel posted while the activity is registered closes it; the event's contents are
     * not read. With no thread mode given, EventBus calls this on the posting thread.
     */
    @Subscribe
    public void getSuccessModel(SuccessModel model) {
        finish();
    }
}
