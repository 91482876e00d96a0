/*
 * Verifies a one-time code for the phone passed in the launching intent, then logs in with the
 * phone and password that came with it. A 60-second countdown on a java.util.Timer gates the
 * resend button, and each resend restarts it. A successful verification shows a DialogSuccess. A
 * SuccessModel event received on EventBus while the screen is started triggers the login call. A
 * successful login saves the profile, opens QuataVexActivity and closes this screen, and each
 * network step first checks connectivity and reports a null body as a server error.
 */
package com.quatavex.Activity;

import android.content.Intent;
import android.graphics.Color;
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

import com.quatavex.QuataVexActivity;
import com.quatavex.DialogFragment.DialogSuccess;
import com.quatavex.EventBusModel.AppExitModel;
import com.quatavex.EventBusModel.SuccessModel;
import com.quatavex.Models.Login.LoginModel;
import com.quatavex.Models.Login.LoginObj;
import com.quatavex.Models.PhoneObj;
import com.quatavex.Models.Register.ResendOtpModel;
import com.quatavex.Models.Register.VerifyModel;
import com.quatavex.Models.Register.VerifyObj;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTP_Activity extends AppCompatActivity {

    private ImageView back;
    private TextView headerText, phone, time;
    private Button resend, btncontinue;
    private EditText code;
    /**
     * Both are read from the intent and stay null if the extras are missing; the login step needs
     * both.
     */
    private String ph,pass;
    NetworkServiceProvider serviceProvider;
    ProgressBar progressBar;
    /**
     * Replaced on each starttimer call; the current instance is cancelled by resend, back, the
     * countdown reaching zero and the success event.
     */
    Timer timer;
    UserObj userObj = new UserObj();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_view);
        serviceProvider = new NetworkServiceProvider(this);
        back = findViewById(R.id.back_button);
        phone = findViewById(R.id.vphone);
        code = findViewById(R.id.vcode);
        resend = findViewById(R.id.resend_code);
        btncontinue = findViewById(R.id.btn_continue);
        headerText = findViewById(R.id.toolbar_common);
        time = findViewById(R.id.timer);
        progressBar = findViewById(R.id.materialLoader);
        Intent intent = getIntent();
        // Extras are read with getSerializableExtra and cast, so they must have been put as
        // Strings.
        ph = (String) intent.getSerializableExtra("phone");
        pass = (String) intent.getSerializableExtra("password");
        if (ph != null) {
            phone.setText(ph);
        }
        starttimer();
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ph!=null) {
                    ResendOTP();
                    // The running countdown is cancelled before a new Timer starts, so two
                    // countdowns do not keep updating the label together.
                    timer.cancel();
                    starttimer();
                    // Stays grey and disabled until the new countdown reaches zero and re-enables
                    // it.
                    resend.setEnabled(false);
                    resend.setTextColor(Color.parseColor("#C0C0C0"));
                }else Utility.showToast(OTP_Activity.this,
                        OTP_Activity.this.getString(R.string.phone_invalid));

            }
        });

        btncontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String get_code = code.getText().toString();
                // Together the two length checks accept exactly six characters only; for example
                // "12345" and "1234567" both show the enter-code toast.
                if (!get_code.equalsIgnoreCase("") && get_code.length() >= 6
                        && get_code.length() <= 6) {
                    VerifyObj verify = new VerifyObj();
                    // The phone sent is the text shown in the phone view, which holds ph when it
                    // was passed.
                    verify.setPhone(phone.getText().toString());
                    verify.setOtp(get_code);
                    CallVerify(verify);
                }else {
                    Utility.showToast(OTP_Activity.this,OTP_Activity.this.getString(R.string.enter_code));
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
                finish();
            }
        });

    }

    // Counts down from 60 seconds once per second, then re-enables the resend button
    public void starttimer(){
        // A new Timer is needed on every start because a cancelled java.util.Timer cannot schedule
        // further tasks.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            // Lives in the task, so every restart begins again from 60.
            int second = 60;
            @Override
            public void run() {
                // Tasks run on the timer's background thread, so every view change is posted to
                // the UI thread with runOnUiThread.
                if (second <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resend.setEnabled(true);
                            resend.setTextColor(Color.parseColor("#f9a61a"));
                            time.setText("00:00");
                            // Cancelling here stops the once-per-second repeats after the label
                            // reads 00:00.
                            timer.cancel();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the value and then decrements it, so the label goes 00:60,
                            // 00:59 and so on; values below ten have no leading zero, for example
                            // 00:9.
                            time.setText("00:" + (second--));
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    public void ResendOTP() {
        // Uses the phone from the intent, not the text in the phone view.
        PhoneObj phone = new PhoneObj();
        phone.setPhone(ph);
        CallResend(phone);
    }

    public void CallResend(PhoneObj phone) {
        if (Utility.isOnline(this)){
            progressBar.setVisibility(View.VISIBLE);
            Call<ResendOtpModel> call = serviceProvider.ResendOtp("https://api.service.example/apiv2/resend_otp", phone);
            call.enqueue(new Callback<ResendOtpModel>() {
                @Override
                public void onResponse(Call<ResendOtpModel> call, Response<ResendOtpModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Utility.showToast(OTP_Activity.this, getString(R.string.server_error));
                        return;
                    }
                    if (response.body().getError()) {
                        Utility.showToast(OTP_Activity.this,response.body().getMessage());
                    }else if (!response.body().getError()) {
                        // On success the entered code is cleared so the user can type the newly
                        // sent one.
                        code.setText("");

                    }
                }

                @Override
                public void onFailure(Call<ResendOtpModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(OTP_Activity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                }
            });
        }else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    public void CallVerify(VerifyObj verifyObj) {
        if (Utility.isOnline(this)){
            progressBar.setVisibility(View.VISIBLE);
            Call<VerifyModel> call = serviceProvider.Verify("https://api.service.example/apiv2/verify_otp", verifyObj);
            call.enqueue(new Callback<VerifyModel>() {
                @Override
                public void onResponse(Call<VerifyModel> call, Response<VerifyModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Utility.showToast(OTP_Activity.this, getString(R.string.server_error));
                        return;
                    }
                    // The server's error flag decides the outcome, and its message is shown as
                    // given.
                    if (response.body().getError()) {
                        Utility.showToast(OTP_Activity.this,response.body().getMessage());
                    }else  if (!response.body().getError()) {
                        code.setText("");
                        // Login continues in getEventSuccess when a SuccessModel event arrives on
                        // the bus. Added allowing state loss, so an answer that lands while this
                        // screen is stopped shows the dialog on return.
                        DialogSuccess dialogSuccess = new DialogSuccess(response.body().getMessage());
                        getSupportFragmentManager().beginTransaction().add(dialogSuccess, "").commitAllowingStateLoss();
                    }
                }

                @Override
                public void onFailure(Call<VerifyModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(OTP_Activity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                }
            });
        }else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so a SuccessModel posted while the screen is
        // stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventSuccess(SuccessModel successModel) {
        // The countdown is stopped first so it no longer updates the screen once verification has
        // succeeded.
        timer.cancel();
        final AppExitModel appExitModel = new AppExitModel();
        appExitModel.setExit(1);
        // Login needs both the phone and the password from the intent; without either, only a
        // generic toast appears.
        if (ph!=null&&pass!=null){
            LoginObj login = new LoginObj();
            login.setPhone(ph);
            login.setPassword(pass);
            CallLogin(login);
        }else Utility.showToast(OTP_Activity.this,"Error");

    }

    public void CallLogin(LoginObj loginObj) {
        if (Utility.isOnline(this)){
            progressBar.setVisibility(View.VISIBLE);
            Call<LoginModel> result = serviceProvider.LoginCall("https://api.service.example/apiv2/customer_login", loginObj);
            result.enqueue(new Callback<LoginModel>() {
                @Override
                public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Utility.showToast(OTP_Activity.this, getString(R.string.server_error));
                        return;
                    }
                    if (response.body().getError()){
                        Toast.makeText(OTP_Activity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }else if (!response.body().getError()) {
                        // The returned result is stored as the user profile before the main screen
                        // opens, and finish removes this screen from the back stack.
                        Utility.Save_UserProfile(OTP_Activity.this, response.body().getResult());
                        startActivity(new Intent(OTP_Activity.this, QuataVexActivity.class));
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<LoginModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    // On failure this call shows the throwable's own message, unlike the other
                    // calls here, which show the no-internet text.
                    Utility.showToast(OTP_Activity.this,t.getMessage());

                }
            });
        }else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

    }

}
