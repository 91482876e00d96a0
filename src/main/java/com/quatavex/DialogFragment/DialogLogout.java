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

import com.quatavex.R;
import com.quatavex.Utils.Utility;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks before logging out. Yes removes the stored profile and posts the String "home", on which
 * every tab re-reads the (now absent) profile and shows its logged-out view.
 */
public class DialogLogout extends DialogFragment {
    String message = "";
    TextView textView;
    Button no, yes;

    public DialogLogout() {
    }

    public DialogLogout(String message) {
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_confirm, container, false);
        //Remove background and title bar
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        textView = rootView.findViewById(R.id.dialog_msg);
        no = rootView.findViewById(R.id.btnno);
        yes = rootView.findViewById(R.id.btnyes);
        // The caller passes ""; the standard question is shown then.
        textView.setText(message == null || message.isEmpty() ? getString(R.string.logout_confirm) : message);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.Save_UserProfile(getActivity(), null);
                dismiss();
                EventBus.getDefault().post("home");
            }
        });
        return rootView;
    }
}
