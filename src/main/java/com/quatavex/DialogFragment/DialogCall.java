/*
 * Shows a non-cancelable confirmation dialog for one phone number and, on yes, opens the system
 * dialer with that number filled in, while no just closes it. The number comes in through the
 * constructor and is also stored in the arguments, and onCreateView reads it back from there, so a
 * dialog recreated through the empty constructor still has it.
 */
package com.quatavex.DialogFragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quatavex.R;

public class DialogCall extends DialogFragment {
    String phone = "";
    Button no, yes;
    TextView textView;
    public DialogCall() {
    }

    /**
     * The number is written both to the field and to the "phone" argument; only the argument
     * survives recreation of the fragment.
     */
    public DialogCall(String phone) {
        this.phone = phone;
        Bundle args = new Bundle();
        args.putString("phone", phone);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_call, container, false);
        // Overwrites the field with the stored argument, and falls back to an empty string when
        // the key is absent.
        if (getArguments() != null) {
            phone = getArguments().getString("phone", "");
        }

        setCancelable(false);
        //Remove background and title bar
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        textView = rootView.findViewById(R.id.phonetxt);
        no = rootView.findViewById(R.id.btnno);
        yes = rootView.findViewById(R.id.btnyes);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialer is started before dismiss, while the fragment is still attached,
                // because startActivity needs a host activity.
                dialContactPhone(phone);
                dismiss();
            }
        });
        return rootView;
    }
    /**
     * ACTION_DIAL only opens the dialer with the number entered and places no call. Uri.fromParts
     * puts the number in the scheme-specific part and encodes characters such as '#'.
     */
    private void dialContactPhone(final String phoneNumber) {
        startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.fromParts("tel", phoneNumber, null)));
    }

}
