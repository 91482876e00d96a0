/*
 * Shows a static screen from the about layout with its toolbar title set from a string resource;
 * tapping the back image calls finish(), closing the activity and returning to whichever screen
 * launched it.
 */
package com.quatavex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatavex.R;

public class AboutActivity extends AppCompatActivity{

    ImageView back;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        back=findViewById(R.id.back_button);
        title=findViewById(R.id.toolbar_common);
        title.setText(getString(R.string.about_quatavex));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
