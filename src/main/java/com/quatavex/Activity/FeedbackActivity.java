/*
 * Shows the feedback layout under a toolbar titled with the rate_quatavex string. The back icon is
 * the only control wired here, and it finishes the activity.
 */
package com.quatavex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatavex.R;

public class FeedbackActivity extends AppCompatActivity {
    ImageView back;
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        back=findViewById(R.id.back_button);
        title=findViewById(R.id.toolbar_common);
        title.setText(getString(R.string.rate_quatavex));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
