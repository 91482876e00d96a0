/*
 * Builds one pager page per PriceImageModel by inflating row_sliding_image and loading its
 * getImageUrl() with Glide. The same drawable stands in while the image loads and when it fails.
 */
package com.quatavex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quatavex.Models.ProductStepTwo.PriceImageModel;
import com.quatavex.R;

import java.util.ArrayList;

/**
 * One page per price image, loaded from its full URL with Glide.
 */
public class SlidingImage_Adapter extends PagerAdapter {
    private ArrayList<PriceImageModel> list;
    private Context context;

    public SlidingImage_Adapter(Context context, ArrayList<PriceImageModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_sliding_image, container, false);
        ImageView image = view.findViewById(R.id.sliding_image);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.loader_darwin);
        requestOptions.error(R.drawable.loader_darwin);
        Glide.with(context).load(list.get(position).getImageUrl()).apply(requestOptions).into(image);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view added in instantiateItem, so removing it undoes exactly that add.
        container.removeView((View) object);
    }
}
