/*
 * Runs a registration form that checks its inputs on the device, posts them as a RegisterObj to
 * the OTP request endpoint, and on success opens OTP_Activity with the phone and password.
 * onCreate first binds the views through initCompo, then fills the three spinners from string
 * arrays and installs touch handlers. The password fields get an eye-icon toggle that flips a
 * masked flag per field. One onClick serves the back button, the register button and the
 * background layout. A tap on register runs the checks in a fixed order and calls CallRegister
 * only when all of them pass.
 */
package com.quatavex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quatavex.Models.Register.RegisterModel;
import com.quatavex.Models.Register.RegisterObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView register;
    private EditText phone, email, firstName, address, password, confirmPassword, flatNo;
    private Spinner town, type, state;
    private ImageView backButton;
    /**
     * Both start true, meaning masked. Each one is flipped only by its own field's eye-icon touch
     * and is then handed to Utility.changeEyeIcon, so the flag and the icon change together.
     */
    boolean passwordMasked = true, confirmPasswordMasked = true;
    RelativeLayout layout;
    NetworkServiceProvider serviceProvider;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        // Must run before the adapter setup below, because it assigns the spinner and EditText
        // fields that the setup dereferences.
        initCompo();
        // The type spinner lists the entries of R.array.items, drawn with spinner_item for both
        // the closed view and the dropdown until the first press swaps the dropdown layout.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(RegisterActivity.this, R.layout.spinner_item, getResources().getStringArray(R.array.items));

        typeAdapter.setDropDownViewResource(R.layout.spinner_item);
        type.setAdapter(typeAdapter);

        ArrayAdapter<String> townAdapter = new ArrayAdapter<String>(RegisterActivity.this, R.layout.spinner_item, getResources().getStringArray(R.array.township));
        typeAdapter.setDropDownViewResource(R.layout.spinner_item);
        town.setAdapter(townAdapter);

        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(RegisterActivity.this, R.layout.spinner_item, getResources().getStringArray(R.array.stateDivision));
        typeAdapter.setDropDownViewResource(R.layout.spinner_item);
        state.setAdapter(stateAdapter);

        // On every finger-down the dropdown layout switches to spinner_item_popup before the
        // spinner opens its list. Returning false leaves the touch to the spinner, so it still
        // opens as usual.
        type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motion_event) {
                if (motion_event.getAction() == MotionEvent.ACTION_DOWN) {
                    typeAdapter.setDropDownViewResource(R.layout.spinner_item_popup);
                }
                return false;
            }
        });
        town.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motion_event) {
                if (motion_event.getAction() == MotionEvent.ACTION_DOWN) {
                    townAdapter.setDropDownViewResource(R.layout.spinner_item_popup);
                }
                return false;
            }
        });
        state.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motion_event) {
                if (motion_event.getAction() == MotionEvent.ACTION_DOWN) {
                    stateAdapter.setDropDownViewResource(R.layout.spinner_item_popup);
                }
                return false;
            }
        });
        // Treats a press on the right compound drawable as a click on the eye icon. Index 2 of
        // getCompoundDrawables is the right-hand drawable. For example, with getRight 1000 and an
        // icon 60 wide, any press at rawX 940 or more toggles the mask.
        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motion_event) {
                if (motion_event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (motion_event.getRawX() >= (password.getRight() - password.getCompoundDrawables()[2].getBounds().width())) {
                        {
                            passwordMasked = !passwordMasked;
                            Utility.changeEyeIcon(password,passwordMasked);
                            // Returning true consumes the press, so the EditText does not handle
                            // it as a normal text touch. Presses elsewhere fall through with false
                            // and behave as usual.
                            return true;
                        }
                    }

                }
                return false;
            }
        });

        confirmPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motion_event) {
                if (motion_event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (motion_event.getRawX() >= (confirmPassword.getRight() - confirmPassword.getCompoundDrawables()[2].getBounds().width())) {
                        {
                            confirmPasswordMasked = !confirmPasswordMasked;
                            Utility.changeEyeIcon(confirmPassword,confirmPasswordMasked);

                            return true;
                        }
                    }

                }
                return false;
            }
        });


    }


    /**
     * Binds every view and creates the network provider used by CallRegister. The address field is
     * bound to the view with id flatNo, and its text is what gets sent as the address. The layout,
     * the register button and the back button all route to this activity's onClick.
     */
    private void initCompo() {
        serviceProvider = new NetworkServiceProvider(this);
        email = findViewById(R.id.email);
        progressBar = findViewById(R.id.materialLoader);
        phone = findViewById(R.id.phone);
        firstName = findViewById(R.id.firstName);
        town = findViewById(R.id.town);
        type = findViewById(R.id.type);
        state = findViewById(R.id.state);
        firstName = findViewById(R.id.firstName);
        password = findViewById(R.id.password);
        confirmPassword = findViewById(R.id.confirmPassword);
        backButton = findViewById(R.id.back_button);
        register = findViewById(R.id.register);
        address = findViewById(R.id.flatNo);
        layout = findViewById(R.id.register_layout);
        layout.setOnClickListener(this);
        register.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Back closes the screen, register validates and
        // submits, and a tap on the background layout hides the keyboard.
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.register:
                // Every text value is trimmed, so input made only of spaces counts as empty in the
                // checks below.
                String phone_text = phone.getText().toString().trim();
                String email_text = email.getText().toString().trim();
                String first_name = firstName.getText().toString().trim();
                String address_text = address.getText().toString().trim();
                String pass = password.getText().toString().trim();
                String confirmPassword_text = confirmPassword.getText().toString().trim();

                // Email is optional. When it is empty, the same checks run as in the other branch
                // but without the email format test, and the empty string is sent as the email.
                // Checks stop at the first failure, in this order: phone, name, address, password,
                // confirmation, match. For example, phone "123", name "A", address "x", and "ab"
                // in both password fields pass every check and lead to a request with email "".
                if (email_text.isEmpty()) {
                    if (phone_text.isEmpty()) {
                        Utility.showToast(RegisterActivity.this, getString(R.string.phone_invalid));
                    } else if (first_name.isEmpty()) {
                        Utility.showToast(RegisterActivity.this, getString(R.string.name_should_not_empty));
                    } else if (address_text.isEmpty()) {
                        Utility.showToast(RegisterActivity.this, getString(R.string.address_should_not_empty));
                    } else if (pass.isEmpty()) {
                        Utility.showToast(RegisterActivity.this, getString(R.string.password_empty));
                    } else if (confirmPassword_text.isEmpty()) {
                        Utility.showToast(RegisterActivity.this, getString(R.string.confirm_password_empty));
                    } else if (!pass.equals(confirmPassword_text)) {
                        Utility.showToast(RegisterActivity.this, getString(R.string.password_should_be_same));
                    } else {
                        // The request body takes the trimmed texts and the display text of each
                        // spinner's selected item. The subscriber id is sent as an empty string
                        // and the source as "android".
                        RegisterObj registerObj = new RegisterObj();
                        registerObj.setPhone(phone_text);
                        registerObj.setPassword(pass);
                        registerObj.setFirstName(first_name);
                        registerObj.setEmail(email_text);
                        registerObj.setAddress(address_text);
                        registerObj.setTown(town.getSelectedItem().toString());
                        registerObj.setState(state.getSelectedItem().toString());
                        registerObj.setType(type.getSelectedItem().toString());
                        registerObj.setFbSubscriberId("");
                        registerObj.setRegisterSource("android");

                        CallRegister(registerObj);

                    }
                } else if (!email_text.isEmpty()) {
                    // A non-empty email is format-checked first. If it fails, only the
                    // email_invalid toast appears, whatever the other fields hold.
                    if (Utility.isEmailValid(email_text)) {
                        if (phone_text.isEmpty()) {
                            Utility.showToast(RegisterActivity.this, getString(R.string.phone_invalid));
                        } else if (first_name.isEmpty()) {
                            Utility.showToast(RegisterActivity.this, getString(R.string.name_should_not_empty));
                        } else if (address_text.isEmpty()) {
                            Utility.showToast(RegisterActivity.this, getString(R.string.address_should_not_empty));
                        } else if (pass.isEmpty()) {
                            Utility.showToast(RegisterActivity.this, getString(R.string.password_empty));
                        } else if (confirmPassword_text.isEmpty()) {
                            Utility.showToast(RegisterActivity.this, getString(R.string.confirm_password_empty));
                        } else if (!pass.equals(confirmPassword_text)) {
                            Utility.showToast(RegisterActivity.this, getString(R.string.password_should_be_same));
                        } else {
                            RegisterObj registerObj = new RegisterObj();
                            registerObj.setPhone(phone_text);
                            registerObj.setPassword(pass);
                            registerObj.setFirstName(first_name);
                            registerObj.setEmail(email_text);
                            registerObj.setAddress(address_text);
                            registerObj.setTown(town.getSelectedItem().toString());
                            registerObj.setState(state.getSelectedItem().toString());
                            registerObj.setType(type.getSelectedItem().toString());
                            registerObj.setFbSubscriberId("");
                            registerObj.setRegisterSource("android");

                            CallRegister(registerObj);
                        }
                    } else {
                        Utility.showToast(this, getString(R.string.email_invalid));
                    }
                }

                break;
            // Tapping the background layout closes the soft keyboard.
            case R.id.register_layout:
                Utility.hideKeyboard(this);
                break;

        }

    }

    /**
     * Sends the request only when Utility.isOnline reports a connection; otherwise it just shows a
     * toast. The progress bar stays visible until a response or a failure arrives.
     */
    public void CallRegister(RegisterObj obj) {
        if (Utility.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            serviceProvider.RegisterCall("https://api.service.example/apiv2/request_otp", obj)
                    .enqueue(new Callback<RegisterModel>() {
                        @Override
                        public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                            progressBar.setVisibility(View.GONE);
                            // Retrofit leaves the body null when the response is not successful or
                            // has no parsed content. That case shows the generic server_error
                            // toast and stops.
                            if (response.body() == null) {
                                Utility.showToast(RegisterActivity.this, getString(R.string.server_error));
                                return;
                            }
                            // The server's error flag picks the outcome. When true, the server's
                            // own message is shown. When false, the app moves on to OTP entry.
                            if (response.body().getError()) {
                                Utility.showToast(RegisterActivity.this, response.body().getMessage());
                            } else if (!response.body().getError()) {
                                Intent intent = new Intent(RegisterActivity.this, OTP_Activity.class);
                                // These extras are read again from the fields as they are now,
                                // untrimmed, rather than from the submitted RegisterObj.
                                intent.putExtra("password", password.getText().toString());
                                intent.putExtra("phone", phone.getText().toString());
                                startActivity(intent);

                            }

                        }

                        @Override
                        public void onFailure(Call<RegisterModel> call, Throwable t) {
                            // Covers transport or parsing failures. The user sees no_internet, and
                            // the throwable's message is logged.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(RegisterActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                            Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));

                        }
                    });

        } else {
            Toast.makeText(RegisterActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();

        }

    }


}
