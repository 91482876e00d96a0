/*
 * Confirmation dialog built on the shared yes/no layout. It makes no request itself and only turns
 * the chosen cart line into an event. The line comes in through the constructor and is read only
 * when Yes is tapped. Either button closes the dialog.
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

import com.quatavex.EventBusModel.EventBusCartObj;
import com.quatavex.Models.GetCart.GetCartDataModel;
import com.quatavex.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks before a cart line is removed. Yes posts an EventBusCartObj with the line's id and the
 * quantity the caller already set to "0"; the cart screens send it to add_to_cart.
 */
public class DialogServiceDelete extends DialogFragment {
    /**
     * Null after the no-argument constructor, which Android uses when it recreates the fragment;
     * Yes then posts nothing and only closes.
     */
    GetCartDataModel model;
    TextView textView;
    Button no, yes;

    public DialogServiceDelete() {
    }

    public DialogServiceDelete(GetCartDataModel model) {
        this.model = model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_confirm, container, false);
        // Back presses and outside taps are ignored, so the dialog ends only through No or Yes.
        setCancelable(false);
        //Remove background and title bar
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Allowed here because DialogFragment sets the window content only after onCreateView
            // returns.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        textView = rootView.findViewById(R.id.dialog_msg);
        no = rootView.findViewById(R.id.btnno);
        yes = rootView.findViewById(R.id.btnyes);
        textView.setText(getString(R.string.remove_service));
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model != null) {
                    EventBusCartObj obj = new EventBusCartObj();
                    obj.setId(model.getId());
                    // Sent as stored in the model; this class never changes the quantity.
                    obj.setQuantity(model.getQuantity());
                    EventBus.getDefault().post(obj);
                }
                dismiss();
            }
        });
        return rootView;
    }
}
