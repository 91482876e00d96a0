/*
 * Second step of password recovery: shows the phone number passed in the "phone" extra, takes a
 * six-digit code, checks it with the server, then opens NewPasswordActivity with the phone and the
 * code. A 60-second countdown starts on creation. The resend button is enabled again only when the
 * countdown reaches zero, and each resend restarts it. Both network calls go through
 * NetworkServiceProvider with Retrofit's enqueue, so their callbacks arrive later and hide the
 * shared progress bar. The timer field is shared by the countdown, resend and back handlers;
 * starttimer runs in onCreate before either handler can cancel it.
 */
package com.quatavex.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.quatavex.Models.ForgetPassword.VerifyForgetOtpObj;
import com.quatavex.Models.PhoneObj;
import com.quatavex.Models.Register.ResendOtpModel;
import com.quatavex.Models.Register.VerifyModel;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;
import com.mukesh.OtpView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPassOTPActivity extends AppCompatActivity {

    NetworkServiceProvider serviceProvider;
    ArrayList<UserObj> dataModel = new ArrayList<>();
    private ImageView back;
    private OtpView otpView;
    private Button resend, btncontinue;
    private TextView headerText, time,phone;
    /**
     * Holds the current countdown. It is replaced on every starttimer call and cancelled by back,
     * by resend before it restarts, and by the countdown itself at zero.
     */
    Timer timer;
    /**
     * Phone number from the launching intent. It is null if the extra is missing, and then resend
     * only shows an invalid-phone toast.
     */
    private String ph;
    SharedPreferences pref;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpass_otp);
        serviceProvider = new NetworkServiceProvider(this);
        back = findViewById(R.id.back_button);
        phone = findViewById(R.id.vphone);
        resend = findViewById(R.id.resend_code);
        btncontinue = findViewById(R.id.btn_continue);
        headerText = findViewById(R.id.toolbar_common);
        time = findViewById(R.id.timer);
        otpView = findViewById(R.id.otp_view);
        progressBar= findViewById(R.id.materialLoader);
        headerText.setText("BusyBees");
        // getSerializableExtra is cast to String, so the extra must have been put as a String or
        // the cast throws.
        ph = (String) getIntent().getSerializableExtra("phone");
        if (ph != null) {
            phone.setText(ph);
        }
        starttimer();
        // The old timer is cancelled before starttimer replaces the field; otherwise the earlier
        // countdown would keep running and both would write to the timer label. The button stays
        // disabled and grey until the new countdown reaches zero.
        resend.setOnClickListener(v -> {
            if (ph != null) {
                ResendOTP();
                timer.cancel();
                starttimer();
                resend.setEnabled(false);
                resend.setTextColor(Color.parseColor("#C0C0C0"));
            } else {
                Utility.showToast(ForgetPassOTPActivity.this, getString(R.string.phone_invalid));
            }
        });
        btncontinue.setOnClickListener(v -> {
            String otp = otpView.getText().toString();
            // Only exactly six characters pass. For example, "12345" or "1234567" shows the
            // enter-code toast and sends nothing.
            if (otp.equalsIgnoreCase("") || otp.length() < 6 || otp.length() > 6) {
                Utility.showToast(this, getString(R.string.enter_code));
            } else {
                VerifyForgetOtpObj obj = new VerifyForgetOtpObj();
                // The phone is read back from the label, which holds ph whenever the intent
                // carried it.
                obj.setPhone(phone.getText().toString());
                obj.setOtpForgot(otp);
                CallVerify(obj);
            }
        });

        back.setOnClickListener(v -> {
            // Cancelling stops the background timer thread from posting label updates after the
            // screen closes.
            timer.cancel();
            finish();
        });


    }

    /**
     * Creates a new Timer whose task runs at once and then every 1000 ms on the timer's own
     * thread. Views are changed through runOnUiThread because they may only be touched on the main
     * thread. The counter lives inside the anonymous task, so every call starts again from 60.
     */
    public void starttimer() {

        timer = new Timer();
        timer.schedule(new TimerTask() {
            int second = 60;

            @Override
            public void run() {

                // At zero, the resend button is enabled again in orange, the label reads 00:00,
                // and the timer cancels itself, which ends the ticks.
                if (second <= 0) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resend.setEnabled(true);
                            resend.setTextColor(Color.parseColor("#f9a61a"));
                            time.setText("00:00");
                            timer.cancel();
                        }
                    });


                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Post-decrement shows the value before lowering it, so the label
                            // reads 00:60, then 00:59, and so on down to 00:1.
                            time.setText("00:" + second--);

                        }
                    });

                }
            }
        }, 0, 1000);

    }


    /**
     * Wraps the intent's phone in a PhoneObj. The resend click handler checks that ph is not null
     * before calling this.
     */
    public void ResendOTP() {
        PhoneObj obj = new PhoneObj();
        obj.setPhone(ph);
        CallResend(obj);
    }

    /**
     * When offline, this only shows a no-internet toast and sends no request. A null body counts
     * as a server error, and an error flag shows the server's message. Otherwise the code field is
     * cleared so the new code can be typed in.
     */
    public void CallResend(PhoneObj obj) {
        if (Utility.isOnline(ForgetPassOTPActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            Call<ResendOtpModel> call = serviceProvider.ResendOtp("https://api.service.example/apiv2/forgot_pass_resend_otp", obj);
            call.enqueue(new Callback<ResendOtpModel>() {
                @Override
                public void onResponse(@NonNull Call<ResendOtpModel> call, @NonNull final Response<ResendOtpModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Utility.showToast(ForgetPassOTPActivity.this, getString(R.string.server_error));
                        return;
                    }
                    if (response.body().getError()) {
                        Utility.showToast(ForgetPassOTPActivity.this, response.body().getMessage());

                    } else if (!response.body().getError()) {
                        otpView.getText().clear();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResendOtpModel> call, @NonNull Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    // Any transport failure, not only lost connectivity, is reported with the
                    // no-internet message.
                    Toast.makeText(ForgetPassOTPActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(ForgetPassOTPActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same offline and null-body handling as CallResend. On success, the phone and the
     * verified code go to NewPasswordActivity under otp_phone and otp_code, and this screen
     * finishes so back does not return to it.
     */
    public void CallVerify(VerifyForgetOtpObj obj) {
        if (Utility.isOnline(ForgetPassOTPActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            Call<VerifyModel> call = serviceProvider.VerifyForgetPass("https://api.service.example/apiv2/forgot_pass_verify_otp", obj);
            call.enqueue(new Callback<VerifyModel>() {
                @Override
                public void onResponse(@NonNull Call<VerifyModel> call, @NonNull final Response<VerifyModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Utility.showToast(ForgetPassOTPActivity.this, getString(R.string.server_error));
                        return;
                    }
                    if (response.body().getError()) {
                        Utility.showToast(ForgetPassOTPActivity.this, response.body().getMessage());

                    } else if (!response.body().getError()) {
                        Intent i = new Intent(ForgetPassOTPActivity.this, NewPasswordActivity.class);
                        i.putExtra("otp_phone", phone.getText().toString());
                        i.putExtra("otp_code", obj.getOtpForgot());
                        startActivity(i);
                        finish();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<VerifyModel> call, @NonNull Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ForgetPassOTPActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    // String.valueOf turns a null message into the text "null" instead of
                    // throwing.
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));

                }
            });
        } else {
            Toast.makeText(ForgetPassOTPActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
