/*
 * Adapter for BannerLayout that binds each URL in the list to a center-cropped image loaded with
 * Glide, with the same drawable shown while loading and on failure. Each bind sets a click
 * listener that reports the row's position to the listener set through
 * setOnBannerItemClickListener, but only when one is set.
 */
package com.quatavex.Banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.quatavex.R;

import java.util.List;

/**
 * Banner pages, one per image URL; a tap reports the index into the given list.
 */
public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.MyViewHolder> {
    Context context;
    List<String> urls;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public WebBannerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.banner_image);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_banner, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.loader_darwin);
        options.error(R.drawable.loader_darwin);
        options.transforms(new CenterCrop());
        Glide.with(context).load(urls.get(position)).apply(options).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time instead of being captured at bind, so it
                // matches the list after any change. NO_POSITION means the row has gone or is
                // waiting for layout, and the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (onBannerItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onBannerItemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no pages, and BannerLayout then never advances, because it needs more
        // than one item.
        return urls == null ? 0 : urls.size();
    }
}
