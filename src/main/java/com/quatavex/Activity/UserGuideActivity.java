/*
 * Fetches the guide once in onCreate. When the reply carries an image list, it hands the list to
 * an OnBoardingScreenAdapter set on the ViewPager. Until then, and after any failure, the pager
 * has no adapter and stays empty. The progress bar shows only while the request runs.
 */
package com.quatavex.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.quatavex.Adapter.OnBoardingScreenAdapter;
import com.quatavex.Models.UserGuide.UserGuideModel;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * User guide: the image URLs from get_user_guide, one zoomable page each.
 */
public class UserGuideActivity extends AppCompatActivity {
    ImageView back;
    TextView title;
    ViewPager viewPager;
    ProgressBar progressBar;
    NetworkServiceProvider serviceProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_guide);
        serviceProvider = new NetworkServiceProvider(this);
        back = findViewById(R.id.back_button);
        title = findViewById(R.id.toolbar_common);
        viewPager = findViewById(R.id.guide_pager);
        progressBar = findViewById(R.id.materialLoader);
        title.setText(getString(R.string.user_guide));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        CallUserGuide();
    }

    /**
     * Runs the request only when Utility.isOnline is true; offline, a short toast shows and the
     * pager stays empty with no retry.
     */
    public void CallUserGuide() {
        if (Utility.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            serviceProvider.UserGuide("https://home-services.example/apiv2/get_user_guide").enqueue(new Callback<UserGuideModel>() {
                @Override
                public void onResponse(Call<UserGuideModel> call, Response<UserGuideModel> response) {
                    // The loader is hidden before the body is checked, so it disappears on every
                    // response, even one with no usable data.
                    progressBar.setVisibility(View.GONE);
                    // Each link (body, error flag, result, image list) is checked, so any missing
                    // part leaves the pager empty instead of throwing; an error reply shows no
                    // message.
                    if (response.body() != null && !response.body().getError() && response.body().getResult() != null
                            && response.body().getResult().getImages() != null) {
                        viewPager.setAdapter(new OnBoardingScreenAdapter(UserGuideActivity.this,
                                response.body().getResult().getImages()));
                    }
                }

                @Override
                public void onFailure(Call<UserGuideModel> call, Throwable t) {
                    // Failures are only logged, so the user sees an empty screen once the loader
                    // hides.
                    progressBar.setVisibility(View.GONE);
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
