/*
 * Inflates the why_quatavex layout, titles the shared toolbar and finishes on back; no data is
 * loaded.
 */
package com.quatavex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatavex.R;

/**
 * Static "why QuataVex" page: sets the toolbar title and closes on the back arrow.
 */
public class WhyQuataVexActivity extends AppCompatActivity {
    ImageView back;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.why_quatavex);
        back = findViewById(R.id.back_button);
        title = findViewById(R.id.toolbar_common);
        title.setText(getString(R.string.why_quatavex));
        // The back arrow only finishes the activity, returning to whichever screen opened it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
