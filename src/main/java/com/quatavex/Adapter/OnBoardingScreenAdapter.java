/*
 * Pages through a list of image URLs, one per page. Glide loads each into the ZoomageView of
 * onboarding_slide_layout, with a loader drawable as both placeholder and error image.
 * instantiateItem adds the inflated page to the container and returns it as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes it.
 */
package com.quatavex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quatavex.Activity.UserGuideActivity;
import com.quatavex.R;
import com.jsibbold.zoomage.ZoomageView;

import java.util.List;

public class OnBoardingScreenAdapter extends PagerAdapter {
    private List<String> list;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Holds only the image view of the most recently inflated page.
     */
    private ZoomageView imageViewIcon;

    public OnBoardingScreenAdapter(UserGuideActivity onBoardingScreen, List<String> list) {
        this.context = onBoardingScreen;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    /**
     * Glide loads asynchronously, so the page is added and returned before its image arrives and
     * shows the placeholder until then.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.onboarding_slide_layout, container, false);
        this.imageViewIcon =view.findViewById(R.id.onboarding_icon_id);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.loader_darwin);
        requestOptions.error(R.drawable.loader_darwin);
        String url=list.get(position);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(this.imageViewIcon);

        container.addView(view);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the slide layout's root to be a RelativeLayout; any other root type
        // throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }
}
