package com.quatavex.DialogFragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quatavex.EventBusModel.SuccessModel;
import com.quatavex.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the server's verification message. OK posts a SuccessModel with 1, which OTP_Activity
 * answers by logging in, and closes the dialog.
 */
public class DialogSuccess extends DialogFragment {
    String message = "";
    TextView textView;
    Button ok;

    public DialogSuccess() {
    }

    public DialogSuccess(String message) {
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_message, container, false);
        // Only OK closes the dialog, so the login that follows is not skipped.
        setCancelable(false);
        //Remove background and title bar
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        textView = rootView.findViewById(R.id.dialog_msg);
        ok = rootView.findViewById(R.id.btn_ok);
        textView.setText(message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SuccessModel success = new SuccessModel();
                success.setSuccess(1);
                EventBus.getDefault().post(success);
                dismiss();
            }
        });
        return rootView;
    }
}
