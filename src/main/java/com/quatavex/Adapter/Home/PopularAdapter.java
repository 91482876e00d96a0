/*
 * Binds PopularModel entries to cards, taking the label text from the stored "lang" preference and
 * loading each image with Glide. The adapter only reads the list it is given and never changes it.
 */
package com.quatavex.Adapter.Home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.quatavex.Models.Home.PopularModel;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.Utility;

import java.util.List;

import me.zalvivan.mdetect.MDetect;

/**
 * Cards (image and name) of the horizontal popular list. Taps are handled in HomeFragment with a RecyclerItemClickListener.
 */
public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.MyViewHolder> {
    Context context;
    List<PopularModel> list;

    public PopularAdapter(Context context, List<PopularModel> list) {
        this.context = context;
        this.list = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.popular_image);
            name = view.findViewById(R.id.popular_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_popular, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PopularModel model = list.get(position);
        // When "lang" is "it" or "fr" in any case, the label uses getNameMm and MDetect.isUnicode
        // picks which Utility font helper sets it. Any other value, including the "en" default,
        // shows getName as plain text.
        if (checkLng(context).equalsIgnoreCase("it") || checkLng(context).equalsIgnoreCase("fr")) {
            if (MDetect.INSTANCE.isUnicode()) {
                Utility.addFontSu(holder.name, model.getNameMm());
            } else {
                Utility.changeFontUni2Zg(holder.name, model.getNameMm());
            }
        } else {
            holder.name.setText(model.getName());
        }
        // Options are rebuilt on every bind. The loader drawable shows while loading and also when
        // the load fails, and CenterCrop fills the card by cropping the image's edges.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.loader_darwin);
        options.error(R.drawable.loader_darwin);
        options.transforms(new CenterCrop());
        Glide.with(context).load(model.getImage()).apply(options).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Reads "lang" from AppStorePreferences on every call, so a language change shows on the next
     * bind; a null value falls back to "en".
     */
    public static String checkLng(Context mContext) {
        String lng = AppStorePreferences.getString(mContext, "lang");
        return lng == null ? "en" : lng;
    }
}
