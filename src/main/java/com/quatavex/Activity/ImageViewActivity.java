/*
 * Shows one image full screen in a zoomable view, loading the URL from the image_url extra with
 * Glide. The back button simply finishes the activity.
 */
package com.quatavex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quatavex.R;
import com.jsibbold.zoomage.ZoomageView;

public class ImageViewActivity extends AppCompatActivity {
    String imageurl;
    private ImageView backButton;
    ZoomageView imageZoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageview);
        backButton = findViewById(R.id.back_button);
        imageZoom = findViewById(R.id.myZoomageView);
        imageurl = (String) getIntent().getSerializableExtra("image_url");
        // With no URL, nothing is loaded. Otherwise the same drawable is shown while loading and
        // again if loading fails.
        if(imageurl!=null) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.pp);
            options.error(R.drawable.pp);
            Glide.with(ImageViewActivity.this)
                    .load(imageurl)
                    .apply(options)
                    .into(imageZoom);
        }

        backButton.setOnClickListener(v -> finish());
    }
}
