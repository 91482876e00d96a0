package com.quatavex.DialogFragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.quatavex.EventBusModel.EventBusChLng;
import com.quatavex.QuataVexActivity;
import com.quatavex.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Language change from the More tab. The choice is stored as DialogSelectLng does; the
 * EventBusChLng makes the next QuataVexActivity open on the More tab, and the main screen is
 * restarted so its locale is applied again.
 */
public class DialogLanguage extends DialogFragment {
    Button english, myanmar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_language, container, false);
        //Remove background and title bar
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        english = rootView.findViewById(R.id.btn_english);
        myanmar = rootView.findViewById(R.id.btn_myanmar);
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose(false);
            }
        });
        myanmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose(true);
            }
        });
        return rootView;
    }

    private void choose(boolean isMyanmar) {
        DialogSelectLng.storeLanguage(getActivity(), isMyanmar);
        EventBusChLng lng = new EventBusChLng();
        lng.setLanguage(1);
        EventBus.getDefault().post(lng);
        startActivity(new Intent(getActivity(), QuataVexActivity.class));
        dismiss();
        getActivity().finish();
    }
}
