/*
 * Binds SymnModel entries to grid tiles, choosing the label text from the stored "lang" preference
 * and loading each image with Glide. The list is only read, never changed, by this adapter.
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
import com.quatavex.Models.Home.SymnModel;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.Utility;

import java.util.List;

import me.zalvivan.mdetect.MDetect;

/**
 * Tiles (image and name) of the two-column Symn grid. Taps are handled in HomeFragment with a RecyclerItemClickListener.
 */
public class SymnAdapter extends RecyclerView.Adapter<SymnAdapter.MyViewHolder> {
    Context context;
    List<SymnModel> list;

    public SymnAdapter(Context context, List<SymnModel> list) {
        this.context = context;
        this.list = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.symn_image);
            name = view.findViewById(R.id.symn_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_symn, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SymnModel model = list.get(position);
        // When "lang" is "it" or "fr" in any case, the label uses getNameMm and MDetect.isUnicode
        // picks which Utility font helper sets it. Any other value, including the "en" default,
        // shows getName directly.
        if (checkLng(context).equalsIgnoreCase("it") || checkLng(context).equalsIgnoreCase("fr")) {
            if (MDetect.INSTANCE.isUnicode()) {
                Utility.addFontSu(holder.name, model.getNameMm());
            } else {
                Utility.changeFontUni2Zg(holder.name, model.getNameMm());
            }
        } else {
            holder.name.setText(model.getName());
        }
        // Options are rebuilt per bind. The loader drawable serves as both placeholder and error
        // image, and CenterCrop fills the tile by trimming the image's edges.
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
     * Reads "lang" from AppStorePreferences on every call, so a changed language shows on the next
     * bind; a null value falls back to "en".
     */
    public static String checkLng(Context mContext) {
        String lng = AppStorePreferences.getString(mContext, "lang");
        return lng == null ? "en" : lng;
    }
}
