/*
 * Lets the user change one item's count in a non-cancelable dialog. The item id and current count
 * arrive in a PreCountModel, are copied into the arguments, and are read back in onCreateView to
 * prefill the field. On confirm, a count from 1 to 10 is posted as a CountModel on the default
 * EventBus and the dialog closes. Any other input shows a toast and leaves the dialog open so the
 * user can correct it.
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
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.quatavex.EventBusModel.CountModel;
import com.quatavex.EventBusModel.PreCountModel;
import com.quatavex.R;
import com.quatavex.Utils.Utility;

import org.greenrobot.eventbus.EventBus;

import java.math.BigInteger;

public class DialogCount extends DialogFragment {
    EditText countInput;
    /**
     * Starts as a fresh instance, so a dialog built through the empty constructor still has an
     * object for onCreateView to fill from the arguments.
     */
    PreCountModel obj = new PreCountModel();
    ImageView cancel;
    Button btncount;
    public DialogCount() {
    }

    /** The id and count also go into the arguments, so a recreated dialog has them. */
    public DialogCount(PreCountModel obj) {
        this.obj = obj;
        Bundle args = new Bundle();
        args.putString("id", obj.getId());
        args.putString("count", obj.getCount());
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_count, container, false);
        if (getArguments() != null) {
            // These two setters replace whatever the constructor stored, so the arguments are the
            // single source for the id and count.
            obj.setId(getArguments().getString("id"));
            obj.setCount(getArguments().getString("count"));
        }

        setCancelable(false);
        //Remove background and title bar
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        countInput = rootView.findViewById(R.id.et_count);
        cancel = rootView.findViewById(R.id.btn_cancel);
        btncount = rootView.findViewById(R.id.btn_count);
        // Draws the field in its pressed state when it first appears.
        countInput.setPressed(true);
        countInput.setText(obj.getCount());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btncount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String count = countInput.getText().toString();
                // The accepted range is 1 to 10. An empty field or "0" gets the empty-cart
                // message, "11" or any larger number gets the over-ten message, and "7" is posted.
                if(count.equalsIgnoreCase(""))
                {
                    Utility.showToast(getActivity(), getString(R.string.no_item_cart));
                }
                else if(new BigInteger(count).signum() == 0)
                {
                    Utility.showToast(getActivity(), getString(R.string.no_item_cart));
                }else if(new BigInteger(count).compareTo(BigInteger.TEN) > 0){
                    Utility.showToast(getActivity(), getString(R.string.cant_update_more_ten));
                }else{
                    CountModel countModel = new CountModel();
                    countModel.setId(obj.getId());
                    // The raw field text is posted, not the parsed number, so "07" passes the
                    // range check as 7 but is sent as "07".
                    countModel.setCount(countInput.getText().toString());
                    EventBus.getDefault().post(countModel);
                    // Dismisses only after the post, so a count outside the range keeps the dialog
                    // open.
                    dismiss();
                }

            }
        });
        return rootView;
    }

}
