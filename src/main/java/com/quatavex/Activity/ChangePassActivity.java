/*
 * Lets a signed-in user change their password. onCreate loads the stored user profile, gives each
 * of the three password fields an eye-icon toggle, and makes the update button check the trimmed
 * inputs before handing them to CallChangePass. CallChangePass checks connectivity, shows the
 * progress bar and sends an asynchronous Retrofit request. Its callback hides the bar, then either
 * shows a toast or opens LoginActivity. The phone number sent with the request comes from the
 * userObj read in onCreate, so onCreate must have run before any request is made.
 */
package com.quatavex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quatavex.Models.ChangePassword.ChangePassModel;
import com.quatavex.Models.ChangePassword.ChangePassObj;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassActivity extends AppCompatActivity {
    private View backButton;
    private Button udpatePassword;
    private TextView headerText;
    private EditText oldpass, newpass, confirmpass;
    /**
     * Each flag belongs to one password field and starts true (masked), so the first tap on a
     * field's eye icon shows its text.
     */
    boolean oldPassMasked = true, newPassMasked = true, confirmPassMasked = true;
    /**
     * Starts as an empty UserObj and is replaced in onCreate by the stored profile, whose phone
     * identifies the account in the request.
     */
    UserObj userObj = new UserObj();
    ProgressBar progressBar;
    /**
     * Built in onCreate with this activity as its context; CallChangePass needs it to create the
     * request.
     */
    NetworkServiceProvider serviceProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        serviceProvider = new NetworkServiceProvider(this);
        userObj = Utility.query_UserProfile(this);
        headerText = findViewById(R.id.toolbar_common);
        udpatePassword = findViewById(R.id.udpatePassword);
        oldpass = findViewById(R.id.oldPassword);
        newpass = findViewById(R.id.newPassword);
        confirmpass = findViewById(R.id.confirmPassword);
        progressBar = findViewById(R.id.materialLoader);
        backButton = findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);
        findViewById(R.id.includeHeader).setVisibility(View.VISIBLE);
        headerText.setText(getString(R.string.reset_password));
        // Tapping the right-hand drawable toggles password visibility
        oldpass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable. A tap counts as
                    // hitting the icon when its screen X is at least the field's right edge minus
                    // the icon width. For example, with the right edge at 1000 and a 60-wide icon,
                    // a tap at 950 toggles the field and a tap at 930 does not.
                    if (motionEvent.getRawX() >= (oldpass.getRight() - oldpass.getCompoundDrawables()[2].getBounds().width())) {
                        oldPassMasked = !oldPassMasked;
                        Utility.changeEyeIcon(oldpass, oldPassMasked);
                        // Returning true consumes the event so the field does not also handle it.
                        // Every other touch returns false and gets normal text editing.
                        return true;
                    }
                }
                return false;
            }
        });
        // Same hit test as the old-password field, but it flips its own flag.
        newpass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (motionEvent.getRawX() >= (newpass.getRight() - newpass.getCompoundDrawables()[2].getBounds().width())) {
                        newPassMasked = !newPassMasked;
                        Utility.changeEyeIcon(newpass, newPassMasked);
                        return true;
                    }
                }
                return false;
            }
        });
        // Same hit test again, tied to confirmPassMasked.
        confirmpass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (motionEvent.getRawX() >= (confirmpass.getRight() - confirmpass.getCompoundDrawables()[2].getBounds().width())) {
                        confirmPassMasked = !confirmPassMasked;
                        Utility.changeEyeIcon(confirmpass, confirmPassMasked);
                        return true;
                    }
                }
                return false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        udpatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a whitespace-only entry count as empty, and the passwords are
                // sent without leading or trailing spaces.
                String old_password = oldpass.getText().toString().trim();
                String new_password = newpass.getText().toString().trim();
                String confirm_password = confirmpass.getText().toString().trim();
                // The checks run in order and only the first failure is shown. For example, an
                // empty old password together with mismatched new passwords shows only the
                // old-password message.
                if (old_password.isEmpty()) {
                    Toast.makeText(ChangePassActivity.this, getString(R.string.old_password_empty), Toast.LENGTH_LONG).show();
                } else if (new_password.isEmpty()) {
                    Toast.makeText(ChangePassActivity.this, getString(R.string.new_password_empty), Toast.LENGTH_LONG).show();
                } else if (confirm_password.isEmpty()) {
                    Toast.makeText(ChangePassActivity.this, getString(R.string.confirm_password_empty), Toast.LENGTH_LONG).show();
                } else if (!confirm_password.equals(new_password)) {
                    Toast.makeText(ChangePassActivity.this, getString(R.string.new_and_confirm_password_same), Toast.LENGTH_LONG).show();
                } else {
                    // Only the phone, the current password and the new password are sent; the
                    // confirmation is used only for the local check.
                    ChangePassObj changePassObj = new ChangePassObj();
                    changePassObj.setPhone(userObj.getPhone());
                    changePassObj.setCurrentPassword(old_password);
                    changePassObj.setNewPassword(new_password);
                    CallChangePass(changePassObj);
                }
            }
        });
    }

    public void CallChangePass(ChangePassObj changePassObj) {
        // Connectivity is checked before the progress bar is shown, so no spinner appears when
        // offline.
        if (Utility.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure on
            // the main thread, which is why they can change views directly.
            serviceProvider.ChangePassword("https://service.example/apiv2/change_password", changePassObj).enqueue(new Callback<ChangePassModel>() {
                @Override
                public void onResponse(Call<ChangePassModel> call, Response<ChangePassModel> response) {
                    progressBar.setVisibility(View.GONE);
                    // Retrofit gives a null body for non-2xx replies. These end here with an error
                    // toast and no navigation.
                    if (response.body() == null) {
                        Utility.showToast(ChangePassActivity.this, getString(R.string.server_error));
                        return;
                    }
                    // When getError is true, the server's own message is shown and the user stays
                    // on this screen to try again. When it is false, the login screen is opened.
                    if (response.body().getError()) {
                        Utility.showToast(ChangePassActivity.this, response.body().getMessage());
                    } else if (!response.body().getError()) {
                        startActivity(new Intent(ChangePassActivity.this, LoginActivity.class));
                    }
                }

                @Override
                public void onFailure(Call<ChangePassModel> call, Throwable t) {
                    // Retrofit calls onFailure when the request could not be completed, for
                    // example on a network or conversion error. The user sees the no-internet
                    // toast and the detail is only logged.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ChangePassActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            // When offline, only a toast is shown and no request is made.
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
