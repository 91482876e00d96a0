/*
 * Terms dialog that reuses the yes/no confirm layout and relabels its text and buttons from string
 * resources. It reports the choice only through EventBus. It takes no arguments, so nothing is
 * lost when Android recreates it. Both buttons go through postCondition, which closes the dialog
 * before posting.
 */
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

import com.quatavex.EventBusModel.ConditionObj;
import com.quatavex.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Terms shown before an order is placed. Accepting posts a ConditionObj with 2, which makes
 * PaymentActivity place the order; declining posts 1.
 */
public class DialogTLC extends DialogFragment {
    TextView textView;
    Button decline, accept;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_confirm, container, false);
        // Not cancelable, so leaving requires Decline or Accept, and each of them posts a value a
        // subscriber can act on.
        setCancelable(false);
        //Remove background and title bar
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        textView = rootView.findViewById(R.id.dialog_msg);
        decline = rootView.findViewById(R.id.btnno);
        accept = rootView.findViewById(R.id.btnyes);
        // The body text is fixed; unlike DialogLogout, no message can be passed in.
        textView.setText(getString(R.string.terms_text));
        // Replaces the labels the confirm layout gives these two buttons.
        decline.setText(getString(R.string.decline));
        accept.setText(getString(R.string.accept));
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postCondition(1);
            }
        });
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postCondition(2);
            }
        });
        return rootView;
    }

    /**
     * check is 1 for decline and 2 for accept; ConditionObj carries it unchanged.
     */
    private void postCondition(int check) {
        ConditionObj obj = new ConditionObj();
        obj.setCheck(check);
        // Closed first: accepting starts the order request from the subscriber.
        dismiss();
        EventBus.getDefault().post(obj);
    }
}
