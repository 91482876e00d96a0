/*
 * A blocking dialog that reuses the dialog_message layout, replacing its message and its button
 * label with the update strings. Its only button opens an external page through an ACTION_VIEW
 * intent.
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

/**
 * Shown when force_updateapp reports this version as outdated. It cannot be dismissed; its button
 * opens the app's store page, the same link as the More tab's version row.
 */
public class DialogForceUpdate extends DialogFragment {
    TextView textView;
    Button update;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_message, container, false);
        // Blocks dismissal by the back button and by outside touches, so the dialog stays up until
        // its host goes away.
        setCancelable(false);
        //Remove background and title bar
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        textView = rootView.findViewById(R.id.dialog_msg);
        update = rootView.findViewById(R.id.btn_ok);
        textView.setText(getString(R.string.update_required));
        update.setText(getString(R.string.update));
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not dismissed here, so it is still showing when the user comes
                // back to the app.
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.quatavex")));
            }
        });
        return rootView;
    }
}
