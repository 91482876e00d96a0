/*
 * Thank-you screen whose only action is the conLayout tap.
 */
package com.quatavex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quatavex.QuataVexActivity;
import com.quatavex.R;

/**
 * Tapping conLayout opens QuataVexActivity. This screen is not finished, so it stays on the back
 * stack.
 */
public class ThankActivity extends AppCompatActivity {

    private LinearLayout conLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thank_you);

        conLayout = findViewById(R.id.conLayout);
        conLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No intent flags are set, so how QuataVexActivity is launched depends only on how
                // that activity is declared.
                startActivity(new Intent(ThankActivity.this, QuataVexActivity.class));
            }
        });
    }
}
