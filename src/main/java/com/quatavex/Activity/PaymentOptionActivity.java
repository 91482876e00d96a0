/*
 * Shows a payment-option screen whose three copy views each put the text of a paired TextView onto
 * the system clipboard and confirm with a "Copied" toast. onCreate looks up every view, sets the
 * toolbar title and wires the click listeners, and the back view just closes the activity. No
 * state is kept beyond the view references.
 */
package com.quatavex.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatavex.R;
import com.quatavex.Utils.Utility;

public class PaymentOptionActivity extends AppCompatActivity {

    private TextView headerText;
    private ImageView backButton;
    /**
     * Each copy view here pairs with the TextView in the same position on the next line: copyText
     * with acText, ecopyText with eText, and kbzcopytxt with kbz_text.
     */
    private TextView copyText,ecopyText,kbzcopytxt;
    private TextView acText,eText,kbz_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_option);

        headerText = findViewById(R.id.toolbar_common);
        backButton = findViewById(R.id.back_button);
        copyText = findViewById(R.id.copyText);
        ecopyText = findViewById(R.id.ecopyText);
        acText = findViewById(R.id.acText);
        kbz_text = findViewById(R.id.kbz_actext);
        kbzcopytxt = findViewById(R.id.kbz_copyText);
        eText = findViewById(R.id.eText);

        headerText.setText(getResources().getString(R.string.payment_option));

        copyText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The text is read when the click happens, not when the listener is set, so
                // whatever acText shows at that moment is copied; the clip label is left empty.
                ClipData clip = ClipData.newPlainText("", acText.getText().toString());
                clipboard.setPrimaryClip(clip);
                Utility.showToast(PaymentOptionActivity.this, "Copied");
            }
        });

        // Same steps as the copyText listener, but this one copies eText.
        ecopyText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", eText.getText().toString());
                clipboard.setPrimaryClip(clip);
                Utility.showToast(PaymentOptionActivity.this, "Copied");
            }
        });
        // Same steps again for the kbz pair, copying kbz_text.
        kbzcopytxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", kbz_text.getText().toString());
                clipboard.setPrimaryClip(clip);
                Utility.showToast(PaymentOptionActivity.this, "Copied");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


}
