package com.quatavex.DialogFragment;

import android.content.Context;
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

import com.quatavex.QuataVexActivity;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;

import me.zalvivan.mdetect.MDetect;

/**
 * First-run language choice shown by Splash. The choice is stored, then the main screen opens in
 * that language and Splash closes (Splash schedules no launch of its own in this case).
 */
public class DialogSelectLng extends DialogFragment {
    Button english, myanmar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_language, container, false);
        setCancelable(false);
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
        storeLanguage(getActivity(), isMyanmar);
        startActivity(new Intent(getActivity(), QuataVexActivity.class));
        dismiss();
        getActivity().finish();
    }

    /**
     * "en" = 1 selects the Myanmar locale in Splash and QuataVexActivity; "lang" selects the *_mm
     * texts ("it" on a Unicode device, "fr" for Zawgyi); "lng_con" = 1 marks the choice as made.
     */
    static void storeLanguage(Context context, boolean isMyanmar) {
        String lang = "en";
        if (isMyanmar) {
            lang = MDetect.INSTANCE.isUnicode() ? "it" : "fr";
        }
        AppStorePreferences.putInt(context, "en", isMyanmar ? 1 : 0);
        AppStorePreferences.putString(context, "lang", lang);
        AppStorePreferences.putInt(context, "lng_con", 1);
    }
}
