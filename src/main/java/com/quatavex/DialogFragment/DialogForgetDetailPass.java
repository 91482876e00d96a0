/*
 * Asks for a phone number in a non-cancelable dialog and sends a forgot-password request for it
 * through NetworkServiceProvider. On a success reply it closes, hides the keyboard, posts a
 * SuccessModel with the value 1 on the default EventBus, and opens ForgetPassOTPActivity with the
 * phone. On an error reply it closes and shows the server's message. On a network failure, or with
 * no connection, it only shows a toast and stays open.
 */
package com.quatavex.DialogFragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quatavex.Activity.ForgetPassOTPActivity;
import com.quatavex.EventBusModel.SuccessModel;
import com.quatavex.Models.ForgetPassword.ForgetPassModel;
import com.quatavex.Models.PhoneObj;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogForgetDetailPass extends DialogFragment {
    UserObj userObj = new UserObj();
    private View mainView;
    private TextView cancel, send;
    private EditText phoneInput;
    String[] res = null;

    ProgressBar progressBar;
    NetworkServiceProvider serviceProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.forget_password, container, false);

        // The dialog closes only through cancel or after a server reply; a failed request
        // leaves it open.
        setCancelable(false);
        //Remove background and title bar
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        serviceProvider = new NetworkServiceProvider(getActivity());
        userObj = Utility.query_UserProfile(getActivity());
        progressBar = rootView.findViewById(R.id.materialLoader);
        phoneInput = rootView.findViewById(R.id.email);
        cancel = rootView.findViewById(R.id.cancel);
        send = rootView.findViewById(R.id.send);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed before the empty check, so a field holding only spaces is
                // rejected as an invalid phone.
                String pPhone = phoneInput.getText().toString().trim();
                if(pPhone.isEmpty()){
                    Utility.showToast(getActivity(), getString(R.string.phone_invalid));
                }else {
                    PhoneObj obj = new PhoneObj();
                    // The trimmed text is sent as the phone.
                    obj.setPhone(pPhone);
                    CallForgetPass(obj);
                }

            }
        });
        return rootView;
    }

    /**
     * Shows the loader and enqueues the request asynchronously. When the device is offline,
     * nothing is sent and only the no-internet toast appears.
     */
    public void CallForgetPass(PhoneObj obj) {
        if (Utility.isOnline(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            serviceProvider.ForgetPassword("https://service.example/apiv2/forgot_pass_cust", obj)
                    .enqueue(new Callback<ForgetPassModel>() {
                        @Override
                        public void onResponse(Call<ForgetPassModel> call, Response<ForgetPassModel> response) {
                            // The reply can arrive after the dialog has been removed. Without this
                            // check, getString would throw and getActivity would return null.
                            if (!isAdded()) return;
                            progressBar.setVisibility(View.GONE);
                            if (response.body() == null) {
                                Utility.showToast(getActivity(), getString(R.string.server_error));
                                return;
                            }
                            if (!response.body().getError()) {
                                // Splits the message at each hyphen and keeps the parts in res, so
                                // "a-b" becomes ["a", "b"].
                                res = response.body().getMessage().split("-");
                                // Allowing state loss lets the dismiss go through even if the host
                                // has already saved its state while the request was pending.
                                dismissAllowingStateLoss();
                                Utility.hideKeyboard(getActivity());
                                SuccessModel success = new SuccessModel();
                                success.setSuccess(1);
                                // Subscribers get the success signal before the code screen is
                                // started.
                                EventBus.getDefault().post(success);
                                Intent intent = new Intent(getActivity(), ForgetPassOTPActivity.class);
                                // The field is read again without trimming, so " 0912 " is sent to
                                // the server as "0912" but passed to the next screen as " 0912 ".
                                intent.putExtra("phone",phoneInput.getText().toString());
                                startActivity(intent);
                            } else {
                                // An error reply also closes the dialog, and the server's message
                                // then appears as a toast.
                                dismissAllowingStateLoss();
                                Utility.showToast(getActivity(), response.body().getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<ForgetPassModel> call, Throwable t) {
                            if (!isAdded()) return;
                            // Hiding the loader and staying open lets the user send again.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

}
